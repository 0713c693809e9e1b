/*
 * Checks the member card on the main screen's fifth tab against the server TestApi starts before
 * each test. openMyTab stores a member uuid, builds MainActivity, selects the tab and waits for
 * the card. The my extension then finds the one MyFragment in that activity. The tests read its
 * text views, click through a helper that clears toasts and settles, and pop the next started
 * intent to see what a click opened. One test covers sign-in, points history and the upgrade
 * request. The other covers which entries each member type may use.
 */
package com.dalnetix.xyrmembers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.IntegralActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.ReservationRecordActivity
import com.dalnetix.xyrmembers.activity.WantOrderActivity
import com.dalnetix.xyrmembers.fragment.MyFragment
import com.dalnetix.xyrmembers.util.SPUtils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Logs [uuid] in, opens the main screen on its 我的 tab and waits for the member card. */
internal fun openMyTab(uuid: String): ActivityController<MainActivity> {
    // Stored before the activity is built, so the screen opens with this member already logged in.
    SPUtils.put("accGuId", uuid)
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Index 4 is the fifth tab; getTabAt gives null for a missing index, and the !! then fails the
    // test.
    main.get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
    // The looper is paused, so the member reply lands only while waitFor keeps running; a non-null
    // userInfo marks the card as filled.
    TestApi.waitFor { main.my.userInfo != null }
    // Every queued started intent is dropped here, so a later started() sees only intents raised
    // by the test's own clicks.
    while (shadowOf(main.get()).nextStartedActivity != null) Unit // the first-run permission request
    return main
}

/**
 * single() throws if there is no MyFragment or more than one, so a broken tab setup fails loudly
 * instead of returning the wrong page.
 */
internal val ActivityController<MainActivity>.my get() =
    get().supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyTabTest {
    @Before fun server() { TestApi.start() }

    private fun MyFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    // Resetting first means the latest toast read after this is either the one this click raised
    // or null; settle lets the click's request and reply run before any assert.
    private fun MyFragment.click(id: Int) { ShadowToast.reset(); requireView().findViewById<View>(id).performClick(); TestApi.settle() }
    // Each call consumes one started intent; null means the click opened nothing.
    private fun MyFragment.started() = shadowOf(requireActivity()).nextStartedActivity?.component?.className

    @Test fun cardSignInPointsAndUpgrade() {
        val my = openMyTab(TestApi.newMember(1, name = "王五")).my
        assertEquals("王五", my.text(R.id.tv_userName))
        assertEquals("普通会员", my.text(R.id.tv_type))
        assertTrue(my.text(R.id.tv_number).isNotEmpty())
        // A new type-1 member starts with 0 points.
        assertEquals("累计积分 0 惠米", my.text(R.id.tv_points))

        // The toast shows at once, but the card total is refreshed by a later reply, hence the
        // wait on tv_points.
        my.click(R.id.tv_signin)
        assertEquals("签到成功，获得10惠米", ShadowToast.getTextOfLatestToast())
        TestApi.waitFor { my.text(R.id.tv_points) == "累计积分 10 惠米" }
        // A second sign-in on the same day is refused and leaves the total at 10.
        my.click(R.id.tv_signin)
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast())
        assertEquals("累计积分 10 惠米", my.text(R.id.tv_points))

        my.click(R.id.ly_jifen)
        // Robolectric records started intents without launching them, so IntegralActivity is built
        // from the one MainActivity recorded.
        val points = Robolectric.buildActivity(IntegralActivity::class.java, shadowOf(my.requireActivity()).nextStartedActivity).setup().get()
        val list = points.findViewById<RecyclerView>(R.id.rv_jfjl)
        TestApi.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("每日签到", row.findViewById<TextView>(R.id.tv_item_name).text.toString())
        assertEquals("+10", row.findViewById<TextView>(R.id.tv_integralValue).text.toString())
        // Only one record: the refused second sign-in added none.
        assertEquals(1, list.adapter!!.itemCount)

        my.click(R.id.tv_upgrade)
        // After the request the button reads 审核中, but the card type stays ordinary until the
        // upgrade is granted.
        TestApi.waitFor { my.text(R.id.tv_upgrade) == "审核中" }
        assertEquals("普通会员", my.text(R.id.tv_type))
    }

    @Test fun cardAndEntriesFollowTheMemberType() {
        SPUtils.put("accGuId", TestApi.newMember(4))
        // The three entries are clicked right after the tab is selected, before any reply; the
        // test needs only that these clicks do not throw.
        val early = Robolectric.buildActivity(MainActivity::class.java).setup().apply { get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select() }
        for (id in listOf(R.id.tv_pg, R.id.tv_wantorder, R.id.tv_upgrade)) early.my.requireView().findViewById<View>(id).performClick() // card not loaded yet

        val ordinary = openMyTab(TestApi.newMember(1)).my
        ordinary.click(R.id.tv_wantorder)
        // An ordinary member is refused both entries with different toasts, and nothing is
        // started.
        assertEquals("请升级会员！", ShadowToast.getTextOfLatestToast())
        ordinary.click(R.id.tv_pg)
        assertEquals("请升级为管理型会员！", ShadowToast.getTextOfLatestToast())
        assertNull(ordinary.started())

        val pending = openMyTab(TestApi.newMember(2)).my
        // Type 2 shows the ordinary type label and a pending upgrade button.
        assertEquals("普通会员", pending.text(R.id.tv_type))
        assertEquals("审核中", pending.text(R.id.tv_upgrade))
        pending.click(R.id.tv_upgrade)
        // Clicking the pending button raises no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast())
        pending.click(R.id.tv_wantorder)
        assertEquals("请升级会员！", ShadowToast.getTextOfLatestToast())

        val staff = openMyTab(TestApi.newMember(3)).my
        assertEquals("服务型会员", staff.text(R.id.tv_type))
        // Type 3 gets its own label and the upgrade button is hidden.
        assertEquals(View.GONE, staff.requireView().findViewById<View>(R.id.tv_upgrade).visibility)
        staff.click(R.id.tv_wantorder)
        // Type 3 may open the order-taking screen but is still refused tv_pg, which starts
        // nothing.
        assertEquals(WantOrderActivity::class.java.name, staff.started())
        staff.click(R.id.tv_pg)
        assertEquals("请升级为管理型会员！", ShadowToast.getTextOfLatestToast())
        assertNull(staff.started())

        val manager = openMyTab(TestApi.newMember(4)).my
        // Type 4 is the only type here for which tv_pg starts ReservationRecordActivity.
        assertEquals("管理型会员", manager.text(R.id.tv_type))
        assertEquals(View.GONE, manager.requireView().findViewById<View>(R.id.tv_upgrade).visibility)
        manager.click(R.id.tv_wantorder)
        assertEquals(WantOrderActivity::class.java.name, manager.started())
        manager.click(R.id.tv_pg)
        assertEquals(ReservationRecordActivity::class.java.name, manager.started())
    }
}
