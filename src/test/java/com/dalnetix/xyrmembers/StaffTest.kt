/*
 * Drives staff flows end to end under Robolectric against the members server that TestApi starts.
 * In the first flow, a type-3 member takes a member's goods order and finishes it with a photo and
 * a note, and the ordering member then rates it. In the second, a type-4 member takes and assesses
 * a health-care visit request. Further tests check that the order-taking tabs filter, refuse and
 * page correctly, and that member types and the taker rule are enforced. Tests pick the acting
 * member through the SPUtils key "accGuId" before building an activity, follow the app's own
 * startActivity calls with open(), and after each click that sends a request run the main looper
 * through TestApi.waitFor until the reply shows. Rows are read through row(), which lays the
 * RecyclerView out by hand so view holders exist.
 */
package com.dalnetix.xyrmembers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.*
import com.dalnetix.xyrmembers.bean.ImageBean
import com.dalnetix.xyrmembers.fragment.MyFragment
import com.dalnetix.xyrmembers.util.SPUtils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File

/** Order-taking and reservation records by staff members. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StaffTest {
    /**
     * Every test builds activities that send requests, so the server has to be up before any of
     * them is created.
     */
    @Before fun server() { TestApi.start() }

    /** A member's goods order, sent as BookingInformationActivity sends it. */
    private fun order(member: String) = TestApi.post("MemberService/add", "mem_uuid" to member,
        "service_setmeal_uuid" to "goods-milk", "order_num" to 1, "app_days" to "2030-1-2", "app_times" to "",
        "service_type_tab" to 1, "app_mem_name" to "李四", "app_mem_mobile" to "13800000000", "mem_region" to "重庆市 渝中区",
        "mem_address" to "1号", "service_price" to "168", "order_price" to "168", "order_desc" to "奶粉",
        "setmeal_mark" to 0, "service_setmeal_list_uuid" to "")

    /** Logs [uuid] in, opens the main screen on 我的 and waits for the member card. */
    private fun myTab(uuid: String): Pair<Activity, MyFragment> {
        // Set before MainActivity is built so that the screens it opens act as this member.
        SPUtils.put("accGuId", uuid)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 4 is the fifth tab, 我的, the "my" tab in StartAppTest's order.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        // Gives the tab switch time to attach MyFragment and send its first requests before the
        // fragment list is searched.
        TestApi.settle(100)
        // single() fails the test if no MyFragment, or more than one, is attached.
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        // Waits up to 10 s for the member's info reply, so the fragment has this member's data
        // before the tests click its entries.
        TestApi.waitFor { my.userInfo != null }
        return main to my
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Takes the next intent the activity started, which removes it from the shadow's queue. It
     * fails unless that intent targets class c, and builds that activity from the same intent so
     * its extras arrive. A null intent fails at component.
     */
    private fun <T : Activity> open(c: Class<T>, from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(c.name, intent.component!!.className)
        return Robolectric.buildActivity(c, intent).setup()
    }

    /** The row view at [pos] of a list, laid out tall enough to show a page. */
    private fun row(a: Activity, pos: Int): View {
        // The activity is never made visible, so nothing measures or lays out the list. It is
        // measured and laid out here at 1080 by 20000 px, tall enough for a whole page to be bound
        // (row(w, 9) needs the tenth row). findViewHolderForAdapterPosition then gives the bound
        // row; the !! fails the test when pos is not laid out.
        val rv = a.findViewById<RecyclerView>(R.id.rv_order)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    private fun rowText(a: Activity, pos: Int, id: Int) = row(a, pos).findViewById<TextView>(id).text.toString()

    /** Adds a picture to CompleteActivity as a user takes one ([camera]) or picks one from the album. */
    private fun addPhoto(complete: ActivityController<CompleteActivity>, camera: Boolean = false) {
        // These two clicks make CompleteActivity start CameraActivity, which open() checks and
        // builds; tv_takePhoto leads to the camera path and tv_choose to the album path.
        click(complete.get(), R.id.img_add)
        click(complete.get(), if (camera) R.id.tv_takePhoto else R.id.tv_choose)
        val screen = open(CameraActivity::class.java, complete.get()).get()
        // For the camera, only the EXTRA_OUTPUT uri of this intent is used; for the album, the
        // intent is only answered.
        val asked = shadowOf(screen).nextStartedActivity
        // The camera writes into the cache file behind the uri it is given (file_paths: cache-path ".").
        val file = File(screen.cacheDir, if (camera) asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!! else "pic${System.nanoTime()}.png")
        // An 8 by 8 PNG makes the file non-empty; the server's upload refuses empty data with
        // 请选择图片.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The camera answers RESULT_OK with no data, since it wrote to the uri it was given; the
        // album answers with the file's uri as data.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, if (camera) null else Intent().setData(Uri.fromFile(file)))
        // CameraActivity is expected to close itself once it has the result.
        assertTrue(screen.isFinishing)
        // Brings CompleteActivity back to the foreground, as happens when CameraActivity closes.
        complete.pause().resume()
    }

    /** True once every picture added to [c] has its uploaded file's URL. */
    @Suppress("UNCHECKED_CAST")
    private fun uploaded(c: CompleteActivity) = (CompleteActivity::class.java.getDeclaredField("imageBeans")
        .apply { isAccessible = true }.get(c) as List<ImageBean>).all { it.fileName?.startsWith("http") == true }

    /**
     * A type-1 member orders goods, and a type-3 member takes the order on WantOrderActivity
     * (state 1 to 3). The staff member finishes it on CompleteActivity (3 to 4) and then sees it
     * under the done tab and on the detail screen. Finally, the ordering member rates it (4 to 5).
     */
    @Test fun staffTakesAndFinishesOrderThenMemberEvaluatesIt() {
        // The order's owner; rows are matched by this uuid because the staff list shows submitted
        // orders of every member.
        val member = TestApi.newMember(1)
        order(member)
        val (main, my) = myTab(TestApi.newMember(3))
        my.requireView().findViewById<View>(R.id.tv_wantorder).performClick()
        val want = open(WantOrderActivity::class.java, main)
        val w = want.get()
        // The server object lives for the whole JVM, so orders from other tests can share the
        // list. The wait therefore looks for this member's order rather than a row count.
        TestApi.waitFor { w.memberOrderTakingList.any { it.mem_uuid == member } }
        // pos is looked up again after each reload, since the list is newest first and other
        // orders can move the row.
        var pos = w.memberOrderTakingList.indexOfFirst { it.mem_uuid == member }
        assertEquals("我要接单", rowText(w, pos, R.id.tv_change))
        // Takes the order. The screen then reloads, so the wait needs tv_yjorderx shown and the
        // order back in the list before its row is read again.
        row(w, pos).findViewById<View>(R.id.tv_change).performClick()
        TestApi.waitFor { w.findViewById<View>(R.id.tv_yjorderx).visibility == View.VISIBLE && w.memberOrderTakingList.any { it.mem_uuid == member } }
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast())
        pos = w.memberOrderTakingList.indexOfFirst { it.mem_uuid == member }
        assertEquals("已接单", rowText(w, pos, R.id.tv_status))
        // On a taken order the same tv_change button leads to CompleteActivity, which open()
        // checks.
        row(w, pos).findViewById<View>(R.id.tv_change).performClick()

        val complete = open(CompleteActivity::class.java, w)
        addPhoto(complete)
        // One picture gives one child view in ly_img, which also makes the uploaded() check below
        // meaningful.
        assertEquals(1, complete.get().findViewById<LinearLayout>(R.id.ly_img).childCount)
        // Waits for the upload reply to give the picture its URL before the note is submitted.
        TestApi.waitFor { uploaded(complete.get()) }
        complete.get().findViewById<EditText>(R.id.ed_message).setText("已送达")
        // The server's finish accepts this only because the logged-in member is the order's taker,
        // and it moves the order from 3 to 4.
        click(complete.get(), R.id.btn_submit)
        TestApi.waitFor { complete.get().isFinishing }
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast())
        // Resuming WantOrderActivity is expected to reload it, after which tv_completex is shown
        // and the order's status reads 已完成.
        want.pause().resume()
        TestApi.waitFor { w.memberOrderTakingList.any { it.mem_uuid == member } }
        assertEquals(View.VISIBLE, w.findViewById<View>(R.id.tv_completex).visibility)
        pos = w.memberOrderTakingList.indexOfFirst { it.mem_uuid == member }
        assertEquals("已完成", rowText(w, pos, R.id.tv_status))
        // Tapping the row body (ly_order) rather than tv_change opens the detail screen.
        row(w, pos).findViewById<View>(R.id.ly_order).performClick()
        val info = open(WantOrderInfoActivity::class.java, w).get()
        assertEquals("已完成", info.findViewById<TextView>(R.id.tv_status).text.toString())

        // The member rates the done order (only a state-4 order can be rated).
        val bean = w.memberOrderTakingList[pos]
        // The server's evaluate accepts only the order's own member, so accGuId must be switched
        // before EvaluationActivity is built.
        SPUtils.put("accGuId", member)
        // EvaluationActivity is built directly with the extras it reads. The server lists the
        // rating under service_uuid, here the ordered goods' uuid.
        val rate = Robolectric.buildActivity(EvaluationActivity::class.java, Intent().putExtra("ssapp_uuid", bean.ssapp_uuid)
            .putExtra("orders_type", bean.service_type_tab.toString()).putExtra("orders_desc", bean.service_name)
            .putExtra("service_uuid", bean.service_setmeal_uuid)).setup().get()
        // Within the 1 to 5 range that the server's evaluate accepts.
        rate.findViewById<RatingBar>(R.id.RatingBar_evaluation).rating = 5f
        rate.findViewById<EditText>(R.id.ed_message).setText("很好")
        click(rate, R.id.btn_submit)
        TestApi.waitFor { rate.isFinishing }
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())
    }

    /**
     * A type-4 member takes a health-care visit request on ReservationRecordActivity and assesses
     * it on AssessmentActivity (states 1, 3, 4). The request then shows under the done tab and as
     * 已完成 on its detail screen.
     */
    @Test fun managerTakesAndAssessesHealthCareRequest() {
        val member = TestApi.newMember(1, name = "王五")
        // Posted straight to the server. hc01 has to be a centre in the server's catalogue,
        // otherwise the server refuses with 康养中心不存在.
        TestApi.post("MemberHealthCare/add", "mem_uuid" to member, "health_care_uuid" to "hc01", "mem_relation" to "本人",
            "mem_health_state" to "良好", "service_item" to "参观", "mem_region" to "重庆市 渝中区", "mem_address" to "1号",
            "app_days" to "2030-1-2", "app_times" to "09:00", "app_mem_name" to "王五", "app_mem_mobile" to "13800000001")
        // Only type 4 may take health-care requests on the server.
        val (main, my) = myTab(TestApi.newMember(4))
        my.requireView().findViewById<View>(R.id.tv_pg).performClick()
        val records = open(ReservationRecordActivity::class.java, main).get()
        // A lambda, so each call reads the activity's property afresh in case a reload replaces
        // the list.
        val list = { records.memberHealthCareList }
        TestApi.waitFor { list().any { it.mem_uuid == member } }
        // The first tv_change tap takes the request. After the reload, the same button reads 我要评估
        // and leads to the assessment screen.
        row(records, list().indexOfFirst { it.mem_uuid == member }).findViewById<View>(R.id.tv_change).performClick()
        TestApi.waitFor { records.findViewById<View>(R.id.tv_yjorderx).visibility == View.VISIBLE && list().any { it.mem_uuid == member } }
        val pos = list().indexOfFirst { it.mem_uuid == member }
        assertEquals("我要评估", rowText(records, pos, R.id.tv_change))
        row(records, pos).findViewById<View>(R.id.tv_change).performClick()

        val assess = open(AssessmentActivity::class.java, records).get()
        // The assessment screen loads the request by itself; the name given above appearing shows
        // that the reply arrived.
        TestApi.waitFor { assess.findViewById<TextView>(R.id.tv_name).text.toString() == "王五" }
        assess.findViewById<EditText>(R.id.ed_message).setText("可自理")
        // The server's finish accepts only the taker, and keeps the note as app_result.
        click(assess, R.id.btn_submit)
        TestApi.waitFor { assess.isFinishing }
        assertEquals("评估已完成", ShadowToast.getTextOfLatestToast())
        // ly_complete switches to the done tab, whose list has to be waited for again.
        click(records, R.id.ly_complete)
        TestApi.waitFor { list().any { it.mem_uuid == member } }
        row(records, list().indexOfFirst { it.mem_uuid == member }).findViewById<View>(R.id.ly_order).performClick()
        val info = open(ReservationRecordInfoActivity::class.java, records).get()
        assertEquals("已完成", info.findViewById<TextView>(R.id.tv_status).text.toString())
    }

    /**
     * Checks three things on WantOrderActivity. A late reply for the first tab must not fill the
     * done tab. Taking an order that is already taken is refused. Scrolling past the first page
     * loads more.
     */
    @Test fun tabsShowOnlyTheirOwnPagesAndLoadMore() {
        val member = TestApi.newMember(1)
        // Twelve orders, more than the first page of ten, so that scrolling can fetch a second
        // page.
        repeat(12) { order(member) }
        // Only the preference is set; WantOrderActivity is built directly rather than through
        // MainActivity.
        SPUtils.put("accGuId", TestApi.newMember(3))
        lateinit var w: WantOrderActivity
        // 已完成 is tapped before the first tab's full page has come.
        CatalogueUi.replyLate({ w = Robolectric.buildActivity(WantOrderActivity::class.java).setup().get() }, { click(w, R.id.ly_complete) })
        // The new staff member has finished nothing, so the done tab must be empty; any row here
        // would come from the first tab's late reply.
        assertEquals(0, w.memberOrderTakingList.size)
        // ly_djorder goes back to the first tab.
        click(w, R.id.ly_djorder)
        // Exactly one page of ten, although more submitted orders than that exist.
        TestApi.waitFor { w.memberOrderTakingList.size == 10 }
        // Someone else took the first order: taking it is refused, and the tab keeps its own filter.
        TestApi.post("MemberOrderTaking/taking", "mem_uuid" to TestApi.newMember(3), "ssapp_uuid" to w.memberOrderTakingList[0].ssapp_uuid)
        // The server's take refuses any order no longer in state 1, with the toast text awaited
        // below.
        row(w, 0).findViewById<View>(R.id.tv_change).performClick()
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() == "该订单已被接单或已取消" }
        // Binds rows up to 9, the last of the page, before the list is scrolled.
        row(w, 9)
        val rv = w.findViewById<RecyclerView>(R.id.rv_order)
        rv.smoothScrollBy(0, 1)
        // stopScroll ends the smooth scroll at once; the wait then needs rows beyond the first
        // ten.
        rv.stopScroll()
        TestApi.waitFor { w.memberOrderTakingList.size > 10 }
    }

    @Test fun orderTakingRules() {
        // Types 1-2 can't open order-taking; service staff (type 3) can't open reservation records.
        val (main, my) = myTab(TestApi.newMember(1))
        my.requireView().findViewById<View>(R.id.tv_wantorder).performClick()
        assertEquals("请升级会员！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // A second MainActivity with a type-3 member; accGuId keeps this member for the rest of
        // the test.
        val (main3, my3) = myTab(TestApi.newMember(3))
        my3.requireView().findViewById<View>(R.id.tv_pg).performClick()
        assertEquals("请升级为管理型会员！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main3).nextStartedActivity)

        // An order taken by another staff member: the note is required, at most three photos, and
        // finishing is refused.
        val member = TestApi.newMember(1)
        order(member)
        // The order is read back from its owner's list: page 1, newest first, with app_state ""
        // for any state. The owner is new and has one order, so [0] is the order just posted.
        val ssapp = TestApi.post("MemberService/list", "mem_uuid" to member, "page" to 1, "pageSize" to 10, "app_state" to "")
            .getAsJsonObject("page").getAsJsonArray("content")[0].asJsonObject.get("ssapp_uuid").asString
        // Taken by a different type-3 member, so the logged-in one is not its taker.
        TestApi.post("MemberOrderTaking/taking", "mem_uuid" to TestApi.newMember(3), "ssapp_uuid" to ssapp)
        // Built directly from an intent carrying only the order's ssapp_uuid.
        val complete = Robolectric.buildActivity(CompleteActivity::class.java,
            Intent().putExtra("ssapp_uuid", ssapp)).setup()
        val c = complete.get()
        // An empty note is refused before anything is sent.
        click(c, R.id.btn_submit)
        assertEquals("请录入备注信息!", ShadowToast.getTextOfLatestToast())
        // Three pictures, the first from the camera and the others from the album; after the
        // third, img_add is hidden, so no fourth can be added.
        repeat(3) { addPhoto(complete, camera = it == 0) }
        assertEquals(3, c.findViewById<LinearLayout>(R.id.ly_img).childCount)
        assertEquals(View.GONE, c.findViewById<View>(R.id.img_add).visibility)
        TestApi.waitFor { uploaded(c) }
        c.findViewById<EditText>(R.id.ed_message).setText("已送达")
        click(c, R.id.btn_submit)
        // The server's finish refuses any caller other than the order's receiving_mem_uuid.
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() == "只有接单人可以完成订单" }
        // After the refusal the screen stays open and the static isSuccessful flag stays false.
        assertFalse(c.isFinishing)
        assertFalse(CompleteActivity.isSuccessful)
    }
}
