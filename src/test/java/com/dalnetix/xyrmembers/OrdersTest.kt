/*
 * Follows a member's orders from the order list to the detail screen, the rating screen and a
 * service's reviews. Orders are created and moved forward through TestApi.post before any screen
 * opens. order books a service and reads back an ssapp_uuid, and done has a new type-3 member take
 * and finish that order. Robolectric only records started activities, so each step builds the next
 * screen from the intent the previous one recorded. Replies land only as the paused main looper
 * runs, so the RecyclerView helpers wait until rows are bound. tap clears toasts, clicks and
 * settles, then returns the toast that click raised, or null.
 */
package com.dalnetix.xyrmembers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.EvaluationActivity
import com.dalnetix.xyrmembers.activity.EvaluationListActivity
import com.dalnetix.xyrmembers.activity.MyOrderActivity
import com.dalnetix.xyrmembers.activity.OrderInfoActivity
import com.dalnetix.xyrmembers.activity.ResidentialServicesActivity
import com.dalnetix.xyrmembers.util.SPUtils
import org.junit.Assert.assertEquals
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
import per.wsj.library.AndRatingBar
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrdersTest {
    @Before fun server() { TestApi.start() }

    /** SETUP: [member] books [service] (no time slot, so no slot fills up); returns the order's ssapp_uuid. */
    private fun order(member: String, service: String = "svc-clean"): String {
        // app_days lies far ahead, so the booking date is never in the past when the test runs.
        TestApi.post("MemberService/add", "mem_uuid" to member, "service_setmeal_uuid" to service, "service_type_tab" to 2,
            "order_num" to 1, "app_days" to "2030-1-2", "app_mem_name" to "张三", "app_mem_mobile" to "13900000000", "order_price" to "60")
        // Page 1 with pageSize 1 returns a single entry, and its ssapp_uuid is taken as the order
        // just booked.
        return TestApi.post("MemberService/list", "mem_uuid" to member, "page" to 1, "pageSize" to 1)
            .getAsJsonObject("page").getAsJsonArray("content")[0].asJsonObject.get("ssapp_uuid").asString
    }

    /** SETUP: a type-3 staff member takes the order and finishes it (state 4). */
    private fun done(ssapp: String) = TestApi.newMember(3).let { staff ->
        TestApi.post("MemberOrderTaking/taking", "mem_uuid" to staff, "ssapp_uuid" to ssapp)
        // The same new staff member both takes and finishes the order.
        TestApi.post("MemberOrderTaking/finish", "mem_uuid" to staff, "ssapp_uuid" to ssapp, "receiving_desc" to "已服务")
        // Returning the uuid lets calls nest, as in done(order(member)).
        ssapp
    }

    /**
     * SPUtils.put is called only to log the member in; let drops its result and builds the list
     * screen.
     */
    private fun myOrders(member: String) = SPUtils.put("accGuId", member).let { Robolectric.buildActivity(MyOrderActivity::class.java).setup() }
    private fun detail(ssapp: String) = Robolectric.buildActivity(OrderInfoActivity::class.java, Intent().putExtra("ssapp_uuid", ssapp)).setup().get()
    private fun ActivityController<MyOrderActivity>.list(id: Int) = get().findViewById<RecyclerView>(id)
    /**
     * Waits until position i has a bound view holder, then returns that row's view; the value
     * waitFor returns is not used.
     */
    private fun RecyclerView.item(i: Int) = TestApi.waitFor { findViewHolderForAdapterPosition(i) != null }.let { findViewHolderForAdapterPosition(i)!!.itemView }
    private fun RecyclerView.row(i: Int, id: Int) = item(i).findViewById<TextView>(id).text.toString()
    /**
     * Waits until the adapter holds exactly n items; this is how replies and reloads are awaited.
     */
    private fun RecyclerView.count(n: Int) = TestApi.waitFor { adapter!!.itemCount == n }
    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun android.app.Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Returns the text of the toast the click raised, or null if there was none.
     */
    private fun android.app.Activity.tap(id: Int): String? {
        ShadowToast.reset()
        findViewById<View>(id).performClick()
        TestApi.settle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun ordersListDetailCancelAndDelete() {
        val member = TestApi.newMember()
        order(member)
        val main = openMyTab(member)
        // The order entry on the My tab records a start of MyOrderActivity, which is built next
        // from that intent.
        main.my.requireView().findViewById<View>(R.id.tv_myOrder).performClick()
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val all = orders.list(R.id.rv_allOrder)
        all.count(1)
        assertEquals("居家保洁", all.row(0, R.id.iv_item_name))
        assertEquals("已提交,等待接单", all.row(0, R.id.iv_item_status))
        // Clicking ly_order in row 0 records the start of the detail screen for that order.
        all.item(0).findViewById<View>(R.id.ly_order).performClick()
        val info = Robolectric.buildActivity(OrderInfoActivity::class.java, shadowOf(orders.get()).nextStartedActivity).setup().get()
        TestApi.waitFor { info.text(R.id.tv_status) == "已提交,等待接单" }
        assertEquals("取消订单", info.text(R.id.btn_del))
        // btn_del first only shows a confirmation, read from tv_conent; the action is sent when
        // btn_ok is tapped.
        info.tap(R.id.btn_del)
        assertEquals("是否取消订单?", info.text(R.id.tv_conent))
        assertEquals("订单已取消", info.tap(R.id.btn_ok))
        // After cancelling, the status becomes 已失效 and the same button switches to deleting.
        TestApi.waitFor { info.text(R.id.tv_status) == "已失效" }
        assertEquals("删除订单", info.text(R.id.btn_del))
        info.tap(R.id.btn_del)
        assertEquals("是否要删除订单?", info.text(R.id.tv_conent))
        assertEquals("订单已删除", info.tap(R.id.btn_ok))
        // Deleting closes the detail screen.
        assertTrue(info.isFinishing)
        // The pause and resume cycle makes the list load again, and the deleted order no longer
        // appears.
        orders.pause().resume()
        TestApi.settle()
        orders.list(R.id.rv_allOrder).count(0)
    }

    @Test fun rateADoneOrderAndSeeItAmongTheServiceReviews() {
        val member = TestApi.newMember(name = "周八")
        // The order is finished by staff, so it now appears on the to-rate tab.
        done(order(member, "svc-nurse"))
        val orders = myOrders(member)
        orders.get().findViewById<View>(R.id.ly_evaluation).performClick()
        val toRate = orders.list(R.id.rv_evaluation)
        toRate.count(1)
        toRate.item(0).findViewById<View>(R.id.tv_evaluation).performClick()
        val rate = Robolectric.buildActivity(EvaluationActivity::class.java, shadowOf(orders.get()).nextStartedActivity).setup().get()
        // Submit checks the rating first and the text second; each check stops the submit with its
        // own toast.
        assertEquals("请进行评分!", rate.tap(R.id.btn_submit))
        rate.findViewById<AndRatingBar>(R.id.RatingBar_evaluation).rating = 4f
        assertEquals("请输入评价内容!", rate.tap(R.id.btn_submit))
        rate.findViewById<TextView>(R.id.ed_message).text = "护理很细心"
        assertEquals("评价成功", rate.tap(R.id.btn_submit))
        assertTrue(rate.isFinishing)
        // Once rated, the order leaves the to-rate list after the reload.
        orders.pause().resume()
        TestApi.settle()
        orders.list(R.id.rv_evaluation).count(0)

        // service_uuid selects which service page, and so which review list, is opened.
        val service = Robolectric.buildActivity(ResidentialServicesActivity::class.java, Intent().putExtra("service_uuid", "svc-nurse")).setup().get()
        service.tap(R.id.ly_evaluation)
        val reviews = Robolectric.buildActivity(EvaluationListActivity::class.java, shadowOf(service).nextStartedActivity).setup().get()
        val list = reviews.findViewById<RecyclerView>(R.id.rv_evaluation)
        // The review shows the member's name, the text and the 4-star rating submitted above.
        assertEquals("周八", list.row(0, R.id.tv_memName))
        assertEquals("护理很细心", list.row(0, R.id.tv_evaluationValue))
        assertEquals(4f, list.item(0).findViewById<AndRatingBar>(R.id.rb_evaluation).rating)
    }

    @Test fun eachStateShowsItsLabelAndButtons() {
        val member = TestApi.newMember()
        // Three orders in three states: taken only, finished and rated, and finished but not
        // rated.
        val taken = order(member)
        TestApi.post("MemberOrderTaking/taking", "mem_uuid" to TestApi.newMember(3), "ssapp_uuid" to taken)
        val rated = done(order(member))
        TestApi.post("MemberOrdersEvaluate/add", "mem_uuid" to member, "orders_uuid" to rated, "evaluate_lev" to "5", "evaluate_desc" to "好")
        val toRate = done(order(member))
        val orders = myOrders(member)
        val all = orders.list(R.id.rv_allOrder)
        all.count(3)
        // The rows come out in reverse order of creation: toRate, rated, taken.
        assertEquals(listOf("已完成,待评价", "已完成", "已接单"), (0..2).map { all.row(it, R.id.iv_item_status) })
        orders.recreate() // a rotation: the restored pages load again
        orders.list(R.id.rv_allOrder).count(3)
        orders.get().findViewById<View>(R.id.ly_evaluation).performClick()
        // Only the finished, unrated order is on the rating tab.
        orders.list(R.id.rv_evaluation).count(1)

        // For each state, delete and evaluate say whether btn_del and btn_evaluation are visible;
        // a taken order shows neither.
        for ((ssapp, label, delete, evaluate) in listOf(Quad(taken, "已接单", false, false), Quad(toRate, "已完成,待评价", true, true), Quad(rated, "已完成", true, false))) {
            val info = detail(ssapp)
            TestApi.waitFor { info.text(R.id.tv_status) == label }
            assertEquals(delete, info.shown(R.id.btn_del))
            assertEquals(evaluate, info.shown(R.id.btn_evaluation))
            if (delete) assertEquals("删除订单", info.text(R.id.btn_del))
        }
    }

    /**
     * A data class so the loop above can unpack its four fields by position.
     */
    private data class Quad(val ssapp: String, val label: String, val delete: Boolean, val evaluate: Boolean)

    @Test fun loadMoreWorksAfterTheListsAreRebuilt() {
        val member = TestApi.newMember()
        /**
         * 20 finished, unrated orders give two pages of 10 on both the all tab and the rating tab.
         */
        repeat(20) { done(order(member)) }
        val orders = myOrders(member)
        for ((tab, id) in listOf(R.id.ly_all to R.id.rv_allOrder, R.id.ly_evaluation to R.id.rv_evaluation)) {
            orders.get().findViewById<View>(tab).performClick()
            // Waits for page 1 to be bound, then brings row 9, the last one, into view before the
            // swipe.
            val list = orders.list(id).apply { count(10); scrollToPosition(9) }
            CatalogueUi.swipe(list, 2) // load more again before the reply: page 2 is added once
            TestApi.settle()
            // 20 and not 30: page 2 was added only once.
            assertEquals(20, list.adapter!!.itemCount)
        }
        for ((tab, id) in listOf(R.id.ly_all to R.id.rv_allOrder, R.id.ly_evaluation to R.id.rv_evaluation)) {
            orders.get().findViewById<View>(tab).performClick() // shown again: the list is rebuilt
            val list = orders.list(id)
            list.count(10)
            // smoothScrollToPosition animates, so the clock is moved forward two seconds for the
            // scroll to end and for page 2 to be requested.
            list.smoothScrollToPosition(9)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The rebuilt list still loads page 2.
            list.count(20)
        }
    }
}
