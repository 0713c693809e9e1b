/*
 * Drives the centre, home-care, shop and search list screens under Robolectric against TestApi,
 * and checks names, paging and the screen each row opens. Each test builds its screen with tab,
 * which selects a MainActivity tab, or with open, then uses TestApi.waitFor until rows appear. It
 * acts through CatalogueUi: enter to search, tap to click a row, swipe to ask for the next page,
 * and replyLate to make replies arrive out of order. Rows are read back with names and texts,
 * which see only laid-out rows, so the tall screen qualifier decides how many can be checked.
 */
package com.dalnetix.xyrmembers

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.CatalogueUi.enter
import com.dalnetix.xyrmembers.CatalogueUi.names
import com.dalnetix.xyrmembers.CatalogueUi.open
import com.dalnetix.xyrmembers.CatalogueUi.replyLate
import com.dalnetix.xyrmembers.CatalogueUi.swipe
import com.dalnetix.xyrmembers.CatalogueUi.tap
import com.dalnetix.xyrmembers.CatalogueUi.texts
import com.dalnetix.xyrmembers.activity.EvaluationListActivity
import com.dalnetix.xyrmembers.activity.KYZXInfoActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.ResidentialServicesActivity
import com.dalnetix.xyrmembers.activity.SearchActivity
import com.dalnetix.xyrmembers.activity.ShoppingActivity
import com.dalnetix.xyrmembers.fragment.JJYLFragment
import com.dalnetix.xyrmembers.fragment.KYZXFragment
import com.dalnetix.xyrmembers.fragment.ShoppingFragment
import com.dalnetix.xyrmembers.util.SPUtils
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Centres, home-care services, shop and search lists, with load more after a rebuild.
 *  (Packages by keyword: BookingTest.buyPackageSeeItsItemsAndCancelIt.) */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp") // tall enough to lay out whole forms and lists
class CatalogueTest {
    /**
     * TestApi is started before each test; every wait and post below goes through it.
     */
    @Before fun server() { TestApi.start() }

    @Test fun centresShowDistanceSearchLoadMoreAndDetail() {
        // The location is stored before MainActivity is built, so it is already in place when the
        // centre tab loads; the 7.9Km distance expected below depends on it.
        SPUtils.put("local_long", "106.5500"); SPUtils.put("local_lat", "29.5600")
        val (main, root) = tab<KYZXFragment>(1)
        val rv = root.findViewById<RecyclerView>(R.id.rv_kyzx)
        // Waiting on the count and a distance text together means the rows carry distances before
        // the search starts.
        TestApi.waitFor { rv.adapter!!.itemCount == 4 && texts(rv).contains("距离您  7.9Km") }
        val search = root.findViewById<EditText>(R.id.ed_select)
        // Enter runs the search; only one centre matches 康复, so the list is rebuilt with a single
        // row.
        enter(search, "康复")
        TestApi.waitFor { names(rv) == listOf("江北康复护理中心") }
        search.setText("中心") // the next page asks with the field's text
        swipe(rv)
        // Three rows shows that the swipe's request used 中心, not the earlier 康复 that gave one row.
        TestApi.waitFor { rv.adapter!!.itemCount == 3 }
        tap(rv, 0, R.id.ly_list)
        // The row click started KYZXInfoActivity; its intent is taken from the shadow and used to
        // build that screen.
        val info = open(KYZXInfoActivity::class.java, shadowOf(main).nextStartedActivity)
        TestApi.waitFor { info.findViewById<TextView>(R.id.tv_name).text == "南山康养中心" }
        assertEquals(listOf("3800元", "距离您  7.9Km"), listOf(R.id.tv_price, R.id.tv_distance).map { info.findViewById<TextView>(it).text.toString() })
    }

    @Test fun homeCareTypesListLoadMoreDetailAndReviews() {
        val (main, root) = tab<JJYLFragment>(2)
        val types = root.findViewById<RecyclerView>(R.id.rv_type)
        val rv = root.findViewById<RecyclerView>(R.id.rv_jjyl)
        // The type list and the first type's services must both be loaded before a type is tapped.
        TestApi.waitFor { names(types) == listOf("生活照料", "医疗护理") && names(rv) == listOf("上门助浴", "居家保洁", "助餐送餐") }
        tap(types, 1, R.id.ry_type)
        TestApi.waitFor { names(rv) == listOf("上门护理", "康复理疗") }
        // Type 0 is asked for first and type 1 second, but type 1's reply is let through before
        // type 0's.
        replyLate({ tap(types, 0, R.id.ry_type) }, { tap(types, 1, R.id.ry_type) })
        assertEquals(listOf("上门护理", "康复理疗"), names(rv)) // not the first type's late page
        val before = texts(rv)
        // Ordering svc-rehab (康复理疗 in this list) for a new member changes a figure its row shows,
        // so the refetched page reads differently.
        TestApi.post("MemberService/add", "mem_uuid" to TestApi.newMember(), "service_setmeal_uuid" to "svc-rehab", "order_num" to 1)
        swipe(rv) // load more after the type change fetches the page again, with the new sales count
        // All texts are compared rather than names, so a changed count is caught even though the
        // names stay the same.
        TestApi.waitFor { texts(rv) != before }
        tap(rv, 0, R.id.ly_srvice)
        val detail = open(ResidentialServicesActivity::class.java, shadowOf(main).nextStartedActivity)
        TestApi.waitFor { detail.findViewById<TextView>(R.id.tv_name).text == "上门护理" }
        assertEquals("¥120", detail.findViewById<TextView>(R.id.tv_price).text.toString())
        detail.findViewById<View>(R.id.ly_evaluation).performClick()
        val reviews = open(EvaluationListActivity::class.java, shadowOf(detail).nextStartedActivity)
        // Only the shape （N条评论） is checked, so any number of reviews passes.
        TestApi.waitFor { reviews.findViewById<TextView>(R.id.tv_count).text.matches(Regex("（\\d+条评论）")) }

        root.findViewById<View>(R.id.ly_customSrvice).performClick() // its types still loading when the next tab is chosen
        root.findViewById<View>(R.id.ly_packageSrvice).performClick()
        // The final lists must be the package tab's, with one type and two packages, whatever the
        // custom tab's reply brought.
        TestApi.waitFor { names(types) == listOf("居家套餐") && names(rv) == listOf("居家照护基础套餐", "康复护理套餐") }
    }

    @Test fun shopCategoriesGoodsLoadMoreAndDetail() {
        val (main, root) = tab<ShoppingFragment>(3)
        val types = root.findViewById<RecyclerView>(R.id.rv_type)
        val rv = root.findViewById<RecyclerView>(R.id.rv_shop)
        TestApi.waitFor { names(types) == listOf("营养保健", "康复辅具") && names(rv) == listOf("中老年高钙营养奶粉", "钙维D咀嚼片") }
        tap(types, 1, R.id.ry_type)
        TestApi.waitFor { names(rv) == listOf("折叠助行器", "上臂式电子血压计") }
        // Same out-of-order replies as the home-care test: category 0 asked first, its reply
        // applied last.
        replyLate({ tap(types, 0, R.id.ry_type) }, { tap(types, 1, R.id.ry_type) })
        assertEquals(listOf("折叠助行器", "上臂式电子血压计"), names(rv)) // not the first category's late page
        val before = texts(rv)
        // Goods are ordered through the same endpoint as services; goods-bp's row changes with it.
        TestApi.post("MemberService/add", "mem_uuid" to TestApi.newMember(), "service_setmeal_uuid" to "goods-bp", "order_num" to 1)
        swipe(rv) // load more after the category change
        TestApi.waitFor { texts(rv) != before }
        tap(rv, 1, R.id.ly_srvice)
        // Row 1 is 上臂式电子血压计, whose id goods-bp is passed on as goods_uuid.
        assertEquals("goods-bp", shadowOf(main).nextStartedActivity.getStringExtra("goods_uuid"))
    }

    @Test fun searchGoodsAndServicesByKeyword() {
        // With code 1 the search screen lists goods, with code 2 services, as the screen each row
        // opens shows.
        val goods = open(SearchActivity::class.java, Intent().putExtra("code", 1))
        val rv1 = goods.findViewById<RecyclerView>(R.id.rv_shop)
        enter(goods.findViewById(R.id.ed_select), "血压")
        TestApi.waitFor { names(rv1) == listOf("上臂式电子血压计") }
        tap(rv1, 0, R.id.ly_srvice)
        // A goods row opens ShoppingActivity.
        assertEquals(ShoppingActivity::class.java.name, shadowOf(goods).nextStartedActivity.component!!.className)

        val services = open(SearchActivity::class.java, Intent().putExtra("code", 2))
        val rv2 = services.findViewById<RecyclerView>(R.id.rv_shop)
        val field = services.findViewById<EditText>(R.id.ed_select)
        enter(field, "上门")
        TestApi.waitFor { names(rv2) == listOf("上门助浴", "上门护理") }
        field.setText("康复") // load more after the search rebuilt the list asks with the field's text
        swipe(rv2)
        TestApi.waitFor { names(rv2) == listOf("康复理疗") }
        tap(rv2, 0, R.id.ly_srvice)
        assertEquals("svc-rehab", shadowOf(services).nextStartedActivity.getStringExtra("service_uuid"))
    }

    /**
     * Builds and resumes MainActivity, selects tab [index], and returns it with the view of the
     * first fragment of type F. The function is reified so that `is F` can be checked at run time.
     * It throws if no such fragment exists yet or its view has not been created.
     */
    private inline fun <reified F : Fragment> tab(index: Int): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        return main to main.supportFragmentManager.fragments.first { it is F }.requireView()
    }
}

/** List and screen helpers shared by CatalogueTest and BookingTest. */
object CatalogueUi {
    /**
     * setup() takes the screen through create, start and resume and makes it visible, so its views
     * are laid out before it is returned.
     */
    fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Walks the view tree depth first, in child order, collecting every TextView's text; EditTexts
     * and Buttons are TextViews, so their text is included too. Leaf views of other kinds add
     * nothing.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of each row laid out, and the first of each (its name). */
    fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    /**
     * A row holding no TextView makes first() throw.
     */
    fun names(rv: RecyclerView) = rows(rv).map { it.first() }

    /** Clicks the view [id] in row [position] of a list. */
    fun tap(rv: RecyclerView, position: Int, id: Int) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the !! fails
        // at once when the row is off screen.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        // Gives the click's follow-up work a short settle before the caller reads the list.
        TestApi.settle(100)
    }

    /** Types [text] and presses Enter, as the search fields expect. */
    fun enter(field: EditText, text: String) {
        field.setText(text)
        // Only a key-down is dispatched; the search screens start searching on it, as the waits
        // after each enter show.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    /** Does [first], then [second], and lets the replies to [second]'s requests come before [first]'s. */
    fun replyLate(first: () -> Unit, second: () -> Unit) {
        // Two manual schedulers: io() work subscribed while first runs lands on late, and work
        // subscribed while second runs lands on early; neither runs until it is triggered.
        val late = TestScheduler()
        val early = TestScheduler()
        try {
            RxJavaPlugins.setIoSchedulerHandler { late }
            first()
            RxJavaPlugins.setIoSchedulerHandler { early }
            second()
        } finally {
            // The reset sits in finally so that a failing tap cannot leave the io handler pointing
            // at a test scheduler for later tests; work already scheduled keeps the scheduler it
            // got.
            RxJavaPlugins.reset()
        }
        // Example: first asks for type 0 and second for type 1; early runs type 1's request and
        // its reply is applied, then late runs type 0's, so the stale reply comes last and the
        // screen must ignore it.
        early.triggerActions()
        TestApi.settle()
        late.triggerActions()
        TestApi.settle()
    }

    /** A finger drag on a list, which then comes to rest: the moment the lists load more. [times] drags follow at once. */
    fun swipe(rv: RecyclerView, times: Int = 1) = repeat(times) {
        // Only the first drag waits, so that a list rebuilt by an earlier step has settled; later
        // drags follow at once.
        if (it == 0) TestApi.settle(100)
        val t = SystemClock.uptimeMillis()
        // The finger moves from y 300 to 100, dragging the list upward as if to read further down;
        // all four events share one timestamp.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f,
                MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // stopScroll ends any fling and puts the list into the idle state the lists load more on.
        rv.stopScroll()
    }
}
