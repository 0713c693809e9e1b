/*
 * Robolectric tests that drive the app's booking screens against the in-process members server
 * that TestApi starts, and check both the screens and the records the server keeps. Each test
 * stores a member's mem_uuid under "accGuId" to log in, opens a detail screen and follows the
 * intent it starts into BookingInformationActivity. It then picks a slot in BookingTimeActivity,
 * fills the form and waits for the toast that a submit gives. Setup the screens do not offer, such
 * as staff taking and finishing an order, goes straight to the server through TestApi.post. With
 * the looper paused, every wait runs the main looper through TestApi.waitFor, so replies from
 * network threads get delivered. Every BookingInformationActivity controller a test builds is
 * added to forms, so that closeForms can destroy it.
 */
package com.dalnetix.xyrmembers

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.CatalogueUi.enter
import com.dalnetix.xyrmembers.CatalogueUi.names
import com.dalnetix.xyrmembers.CatalogueUi.open
import com.dalnetix.xyrmembers.CatalogueUi.rows
import com.dalnetix.xyrmembers.CatalogueUi.swipe
import com.dalnetix.xyrmembers.CatalogueUi.tap
import com.dalnetix.xyrmembers.CatalogueUi.texts
import com.dalnetix.xyrmembers.activity.BookingInformationActivity
import com.dalnetix.xyrmembers.activity.BookingTimeActivity
import com.dalnetix.xyrmembers.activity.KYZXInfoActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.activity.MyOrderActivity
import com.dalnetix.xyrmembers.activity.MyPackageActivity
import com.dalnetix.xyrmembers.activity.ReservationRecordActivity
import com.dalnetix.xyrmembers.activity.ResidentialServicesActivity
import com.dalnetix.xyrmembers.activity.SearchActivity
import com.dalnetix.xyrmembers.activity.ServiceSetmealActivity
import com.dalnetix.xyrmembers.activity.ShoppingActivity
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.SPUtils
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.ConnectException

/** Booking a centre visit, a service in a server slot, packages and their items, goods. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp") // tall enough to lay out whole forms and lists
class BookingTest {
    /**
     * Filled by form() and by tests that build a form themselves; closeForms destroys each one.
     */
    private val forms = ArrayList<ActivityController<BookingInformationActivity>>()

    /**
     * Calling start first makes sure the server and the URL properties the app reads exist before
     * any activity is built.
     */
    @Before fun server() { TestApi.start() }

    /** The picked day and slot stay in BookingTimeActivity until a form is closed. */
    @After fun closeForms() { forms.forEach { it.destroy() } }

    /**
     * The server object lives for the whole run, so records from earlier tests stay. The check
     * looks for this test's own row, not for a count.
     */
    @Test fun bookCentreVisitAndStaffSeeIt() {
        login()
        val info = detail(KYZXInfoActivity::class.java, "hc_uuid", "hc02", "北碚颐养院")
        info.click(R.id.btn_booking)
        val form = form(info)
        // Slot 1 of the centre's picker must end in " 14:00-17:00". The part before it is the day
        // the picker had chosen.
        pickTime(form, 1)
        assertTrue(form.get().text(R.id.tv_dateTime).endsWith(" 14:00-17:00"))
        // nanoTime modulo 100000 gives a name such as 访客4217, so the row found later is this
        // booking's and not one from an earlier test.
        val name = "访客" + System.nanoTime() % 100000
        form.get().type(R.id.tv_bookName, name)
        fill(form.get(), true)
        submit(form.get(), "预约成功，请等待工作人员联系")
        // A successful visit booking closes the form.
        assertTrue(form.get().isFinishing)
        // Records are then read as a new type 4 member, and a row must hold both the centre's name
        // and the visitor's name.
        SPUtils.put("accGuId", TestApi.newMember(4))
        val records = open(ReservationRecordActivity::class.java, Intent())
        TestApi.waitFor { rows(records.findViewById(R.id.rv_order)).any { it.containsAll(listOf("北碚颐养院", name)) } }
    }

    /**
     * Each submit must complain about the first field still missing, in the form's order of
     * checks.
     */
    @Test fun visitFormChecksEveryFieldAndTakesOtherText() {
        login()
        val info = detail(KYZXInfoActivity::class.java, "hc_uuid", "hc01", "南山康养中心")
        info.click(R.id.btn_booking)
        val form = form(info)
        val a = form.get()
        // Before anything else is chosen, the time comes first.
        submit(a, "请选择上门时间!")
        pickTime(form, 0)
        // The form fills in name and phone itself (form() waits for the phone). Each one is
        // cleared, refused and restored, so the next check is reached.
        for ((id, message) in listOf(R.id.tv_bookName to "请输入联系人姓名!", R.id.tv_phone to "请输入联系人手机号码!")) {
            val kept = a.text(id)
            a.type(id, "")
            submit(a, message)
            a.type(id, kept)
        }
        // Each grid is refused before any choice and again after a tick and untick. Item 1 is then
        // left ticked so the next check can pass.
        for ((grid, message) in listOf(R.id.rv_relation to "请选择与需求者关系!", R.id.rv_health to "请选择需求者健康状况!",
                R.id.rv_project to "请选择服务项目!")) {
            submit(a, message)
            choose(a, grid, 1); choose(a, grid, 1) // ticked, then unticked: nothing is chosen
            submit(a, message)
            choose(a, grid, 1)
        }
        submit(a, "请选择所在区域!")
        // Tapping the area field opens a dialog with this title, as the assertion checks.
        a.click(R.id.ed_area)
        assertEquals("请选择所在区域", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // With the city emptied, the area message gives way to the city message.
        a.type(R.id.ed_city, "")
        submit(a, "请选择所在城市!")
        // Choosing province, city and district satisfies both the city check and the area check,
        // so the address is next.
        pickArea(a)
        submit(a, "请输入详细地址!")
        // The "other" entry of each grid (index 4, 4 and 5) opens the lyDsc panel with its own
        // hint. Pressing btn_ok hides the panel again and keeps the typed text.
        for ((grid, other, hint) in listOf(Triple(R.id.rv_relation, 4, "请输入与需求者关系"),
                Triple(R.id.rv_health, 4, "请输入需求者身体健康状况"), Triple(R.id.rv_project, 5, "请输入其他服务项目"))) {
            choose(a, grid, other)
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.lyDsc).visibility)
            assertEquals(hint, a.findViewById<EditText>(R.id.edDsc).hint)
            a.type(R.id.edDsc, "邻居")
            a.click(R.id.btn_ok)
            assertEquals(View.GONE, a.findViewById<View>(R.id.lyDsc).visibility)
        }
        // The typed text "邻居" is stored behind a prefix: "其他:" for relation and project, "其他状况:"
        // for health.
        assertEquals(listOf("其他:邻居", "其他状况:邻居", "其他:邻居"), listOf(a.mem_relation, a.mem_health_state, a.service_item))
        a.type(R.id.ed_address, "幸福路1号")
        submit(a, "预约成功，请等待工作人员联系")
    }

    @Test fun bookServiceInServerSlotUntilItIsFull() {
        login()
        // The server normalises days with day(), e.g. "2024-5-3" to "2024-05-03", so the app's
        // date and this one name the same day.
        val day = DateUtils.getStringDateShort()
        // time_counts is the number of places left in the slot. With the server's SLOT_CAPACITY of
        // 2 and no bookings, slot 0 reads 2, so one order from another member leaves one place.
        val slots = TestApi.post("Service/times", "service_uuid" to "svc-meal", "datetime_time" to day).getAsJsonObject("page")
        val other = TestApi.newMember()
        repeat(slots.getAsJsonArray("content")[0].asJsonObject.get("time_counts").asInt - 1) { // leave one place today
            TestApi.post("MemberService/add", "mem_uuid" to other, "service_setmeal_uuid" to "svc-meal", "app_days" to day, "app_times" to "10:30-12:00")
        }
        val detail = detail(ResidentialServicesActivity::class.java, "service_uuid", "svc-meal", "助餐送餐")
        detail.click(R.id.btn_booking)
        val form = form(detail)
        pickTime(form, 0)
        assertEquals("$day 10:30-12:00", form.get().text(R.id.tv_dateTime))
        // Without the three grids a service booking is refused at the relation check.
        fill(form.get(), false)
        submit(form.get(), "请选择与需求者关系!")
        // With the grids chosen, this order takes the last place in today's slot.
        fill(form.get(), true)
        submit(form.get(), "提交成功")
        // The picker is reopened on the same day; the slot now has 0 places left.
        val picker = picker(form.get())
        tap(picker.findViewById(R.id.rv_time), 0, R.id.ry_Time)
        assertEquals("该时间段已约满!", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        // Another day, with the network down: no slot of today stays to be booked for it.
        RxJavaPlugins.setOnObservableAssembly { if (it.javaClass.name.startsWith("retrofit2")) Observable.error<Any>(ConnectException()) else it }
        try {
            BookingTimeActivity.app_days = "2030-1-2"
            picker.ServiceTimes() // as a day picked on the calendar asks
            // settle gives the failed call time to reach the picker and its toast.
            TestApi.settle(100)
        } finally {
            RxJavaPlugins.reset()
        }
        // The failed load leaves the list empty rather than keeping today's slots.
        assertEquals(0, picker.findViewById<RecyclerView>(R.id.rv_time).adapter!!.itemCount)
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test fun orderGoodsPricedByCount() {
        login()
        val shop = detail(ShoppingActivity::class.java, "goods_uuid", "goods-milk", "中老年高钙营养奶粉")
        // The unit price is 168. After tv_add the count is 2, so the order must show 2 × 168 =
        // ¥336.0.
        assertEquals("¥168", shop.text(R.id.tv_price))
        shop.click(R.id.tv_add)
        assertEquals("2", shop.text(R.id.tv_num))
        shop.click(R.id.btn_booking)
        val form = form(shop)
        // The goods form hides ly_gxdsc, and a submit without the grids passes.
        assertEquals(View.GONE, form.get().findViewById<View>(R.id.ly_gxdsc).visibility)
        pickTime(form, 0)
        fill(form.get(), false)
        submit(form.get(), "提交成功")
        val orders = open(MyOrderActivity::class.java, Intent())
        TestApi.waitFor { rows(orders.findViewById(R.id.rv_allOrder)).any { it.containsAll(listOf("中老年高钙营养奶粉", "¥336.0")) } }
    }

    @Test fun buyPackageSeeItsItemsAndCancelIt() {
        // A new member who is not logged in yet. Its earlier pkg-rehab order makes My packages
        // list two packages later.
        val me = TestApi.newMember()
        TestApi.post("MemberServiceSetmeal/add", "mem_uuid" to me, "service_setmeal_uuid" to "pkg-rehab", "order_num" to 1)
        val search = open(SearchActivity::class.java, Intent().putExtra("code", 3))
        // "基础" must match exactly one package in the search list.
        enter(search.findViewById(R.id.ed_select), "基础")
        val found = search.findViewById<RecyclerView>(R.id.rv_shop)
        TestApi.waitFor { found.childCount == 1 }
        tap(found, 0, R.id.ly_srvice)
        val pkg = open(ServiceSetmealActivity::class.java, shadowOf(search).nextStartedActivity)
        TestApi.waitFor { texts(pkg.findViewById(R.id.ly_project)) == listOf("上门助浴    4次", "居家保洁    4次") }
        // While accGuId is not set, buying opens LoginActivity instead of the form.
        pkg.click(R.id.btn_buy)
        assertEquals(LoginActivity::class.java.name, shadowOf(pkg).nextStartedActivity.component!!.className)
        SPUtils.put("accGuId", me)
        pkg.click(R.id.btn_buy)
        val form = form(pkg)
        pickTime(form, 0)
        fill(form.get(), false)
        submit(form.get(), "购买成功，请等待上门评估")

        val mine = Robolectric.buildActivity(MyPackageActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.rv_package)
        // The server lists orders newest first, so the package just bought is row 0. Its items are
        // loaded before the checks run.
        TestApi.waitFor { list.adapter!!.itemCount == 2 && names(list)[0] == "居家照护基础套餐" && items(list).size == 2 }
        // Each item shows name, count and uses left: 4 per unit × order_num 1 = 4, with none used
        // yet.
        assertEquals(listOf("上门助浴", "4", "4"), items(list)[0].take(3))
        // The order is still in state 1, not assessed, so booking an item is refused with this
        // toast.
        tap(list.getChildAt(0).findViewById(R.id.rv_project), 0, R.id.tv_projectOrder)
        assertEquals("请等待上门评估！", ShadowToast.getTextOfLatestToast())
        tap(list, 0, R.id.tv_cancel)
        // Cancelled, not deleted: the package stays listed, without its cancel button.
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() == "套餐已取消！" && names(list) == listOf("居家照护基础套餐", "康复护理套餐") &&
            list.getChildAt(0).findViewById<View>(R.id.tv_cancel).visibility == View.GONE }
        // A third package order is made straight on the server; only loading more brings it into
        // the list.
        TestApi.post("MemberServiceSetmeal/add", "mem_uuid" to me, "service_setmeal_uuid" to "pkg-basic", "order_num" to 1)
        swipe(list) // load more after the cancel rebuilt the list
        TestApi.waitFor { list.adapter!!.itemCount == 3 }
    }

    @Test fun packageInServiceBooksItemsUntilNoneLeft() {
        val me = login()
        // The new pkg-basic order is this member's only order, so element 0 of the list reply is
        // it.
        TestApi.post("MemberServiceSetmeal/add", "mem_uuid" to me, "service_setmeal_uuid" to "pkg-basic", "order_num" to 1)
        val order = TestApi.post("MemberServiceSetmeal/list", "mem_uuid" to me, "page" to 1, "pageSize" to 10, "app_state" to "")
            .getAsJsonObject("page").getAsJsonArray("content")[0].asJsonObject.get("ssapp_uuid").asString
        // A type 3 member takes and finishes the order. The server then sets it to state 4 and in
        // service for PACKAGE_VALID_DAYS.
        val staff = TestApi.newMember(3)
        TestApi.post("MemberOrderTaking/taking", "mem_uuid" to staff, "ssapp_uuid" to order)
        TestApi.post("MemberOrderTaking/finish", "mem_uuid" to staff, "ssapp_uuid" to order, "receiving_desc" to "已评估")

        val packages = Robolectric.buildActivity(MyPackageActivity::class.java).setup()
        val list = packages.get().findViewById<RecyclerView>(R.id.rv_package)
        TestApi.waitFor { items(list).size == 2 }
        // Item 1 (居家保洁) is booked through the form.
        tap(list.getChildAt(0).findViewById(R.id.rv_project), 1, R.id.tv_projectOrder)
        val form = form(packages.get())
        TestApi.waitFor { form.get().code == 2 } // the item's service has arrived
        pickTime(form, 0)
        fill(form.get(), true)
        submit(form.get(), "提交成功")
        // After the pause and resume, 居家保洁 must show 3 of 4 left: one use per unit ordered, and 4
        // − 1 = 3.
        packages.pause().resume()
        TestApi.waitFor { items(list).map { it.take(3) } == listOf(listOf("上门助浴", "4", "4"), listOf("居家保洁", "4", "3")) }

        tap(list.getChildAt(0).findViewById(R.id.rv_project), 0, R.id.tv_projectOrder)
        // The bath item's uuid comes from the intent the tap started; the booking itself goes
        // straight to the server.
        val bath = shadowOf(packages.get()).nextStartedActivity.getStringExtra("service_setmeal_list_uuid")!!
        // order_num 4 with setmeal_mark 1 uses all 4 remaining baths, 4 − 4 = 0.
        TestApi.post("MemberService/add", "mem_uuid" to me, "service_setmeal_uuid" to "svc-bath", "order_num" to 4,
            "setmeal_mark" to 1, "service_setmeal_list_uuid" to bath)
        packages.pause().resume()
        TestApi.waitFor { items(list).firstOrNull()?.take(3) == listOf("上门助浴", "4", "0") }
        // With 0 left, the tap is refused with this toast and starts no activity.
        tap(list.getChildAt(0).findViewById(R.id.rv_project), 0, R.id.tv_projectOrder)
        assertEquals("您的剩余次数不够，请重新购买！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(packages.get()).nextStartedActivity)
    }

    @Test fun packageItemFormWithoutItsServiceSaysSo() {
        login()
        // Code 5 with a service and an item the server does not hold, so the form never gets its
        // service.
        val form = Robolectric.buildActivity(BookingInformationActivity::class.java, Intent().putExtra("code", 5)
            .putExtra("service_uuid", "svc-gone").putExtra("service_setmeal_list_uuid", "item-gone")).setup()
        forms += form
        TestApi.waitFor { form.get().text(R.id.tv_phone).isNotEmpty() }
        pickTime(form, 0)
        fill(form.get(), true)
        // Submit is refused with this toast and the form stays open.
        submit(form.get(), "服务信息未加载，请稍后重试")
        assertFalse(form.get().isFinishing)
    }

    /**
     * With no member stored, each detail screen's booking button must start LoginActivity.
     */
    @Test fun bookingAsksForLoginFirst() {
        for ((screen, button) in listOf(detail(KYZXInfoActivity::class.java, "hc_uuid", "hc01", "南山康养中心") to R.id.btn_booking,
                detail(ResidentialServicesActivity::class.java, "service_uuid", "svc-bath", "上门助浴") to R.id.btn_booking,
                detail(ShoppingActivity::class.java, "goods_uuid", "goods-bp", "上臂式电子血压计") to R.id.btn_booking)) {
            screen.click(button)
            assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Registers a new type 1 member, stores its uuid as the logged-in member and returns the uuid.
     */
    private fun login() = TestApi.newMember().also { SPUtils.put("accGuId", it) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** A detail screen opened on [uuid], once its name has arrived. */
    private fun <A : Activity> detail(cls: Class<A>, key: String, uuid: String, name: String): A =
        open(cls, Intent().putExtra(key, uuid)).also { a -> TestApi.waitFor { a.text(R.id.tv_name) == name } }

    /** The booking form [from] started, once the member's name and mobile are filled in. */
    private fun form(from: Activity): ActivityController<BookingInformationActivity> {
        // Builds the form from the intent the screen last started; setup takes it through create,
        // start and resume.
        val form = Robolectric.buildActivity(BookingInformationActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        forms += form
        TestApi.waitFor { form.get().text(R.id.tv_phone).isNotEmpty() }
        return form
    }

    /** The time picker opened from the form's time field, once its slots are shown. */
    private fun picker(form: Activity): BookingTimeActivity {
        form.click(R.id.tv_dateTime)
        val picker = open(BookingTimeActivity::class.java, shadowOf(form).nextStartedActivity)
        // Waits until the slot rows are laid out, so taps have a child to hit.
        TestApi.waitFor { picker.findViewById<RecyclerView>(R.id.rv_time).childCount > 0 }
        return picker
    }

    private fun pickTime(form: ActivityController<BookingInformationActivity>, slot: Int) {
        val picker = picker(form.get())
        tap(picker.findViewById(R.id.rv_time), slot, R.id.ry_Time)
        // A slot with places left closes the picker.
        assertTrue(picker.isFinishing)
        // Pausing and resuming the form, as on return from the picker, makes it show the picked
        // time.
        form.pause().resume()
    }

    private fun choose(form: Activity, grid: Int, item: Int) = tap(form.findViewById(grid), item, R.id.tvItemName)

    /** Province, city and district: the first of each list. */
    private fun pickArea(form: Activity) {
        form.click(R.id.ed_city)
        // Each item chosen opens the next list's dialog, so the latest dialog is clicked three
        // times.
        repeat(3) { shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0) }
    }

    private fun fill(form: Activity, choices: Boolean) {
        // Picks entry 0 of relation, health and project.
        if (choices) for (grid in listOf(R.id.rv_relation, R.id.rv_health, R.id.rv_project)) choose(form, grid, 0)
        pickArea(form)
        form.type(R.id.ed_address, "幸福路1号")
    }

    private fun submit(form: Activity, toast: String) {
        // Cleared first, so a matching toast left over from an earlier submit cannot end the wait.
        ShadowToast.reset()
        form.click(R.id.btn_submit)
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    /** The items of the first package on My packages: name, count, remaining, button. */
    private fun items(list: RecyclerView) = list.getChildAt(0)?.findViewById<RecyclerView>(R.id.rv_project)?.let { rows(it) } ?: emptyList()
}
