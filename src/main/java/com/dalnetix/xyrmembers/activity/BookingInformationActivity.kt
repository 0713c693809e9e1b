/*
 * A booking form screen that collects a visit time, contact name and phone, single-choice
 * relation, health and project tags, and a region and address, then submits one of three booking
 * requests. The integer extra "code" picks which extras onCreate reads and which request the
 * submit button sends. The visit time comes back from BookingTimeActivity through its static
 * app_days and app_times fields, which onResume reads and onDestroy clears. For code 5 the service
 * is fetched asynchronously, and when it arrives code becomes 2, so later checks and requests take
 * the service path with setmeal_mark set to 1.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.CommInfoAdapter
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.bean.ServiceSetmealBean
import com.dalnetix.xyrmembers.bean.UserLoginInfoBean
import com.dalnetix.xyrmembers.net.Entity.MemberInfoEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.DoubleUtil
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.PickerViewUtil
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

import java.util.ArrayList

/**
 * Its fields hold both the form state and the values sent to the server; each submit method reads
 * the EditTexts into them again just before its request.
 */
class BookingInformationActivity : BaseActivity() {
    var userInfo: UserLoginInfoBean? = null
    var serviceBean: ServiceBean? = null
    private var healthAdapter: CommInfoAdapter? = null
    private var relationAdapter: CommInfoAdapter? = null
    private var projectAdapter: CommInfoAdapter? = null
    var relationlist: ArrayList<InfoBean> = ArrayList()
    var healthlist: ArrayList<InfoBean> = ArrayList()
    var projectlist: ArrayList<InfoBean> = ArrayList()

    /**
     * 3 sends a health-care booking, 4 a setmeal booking, and every other value a service booking;
     * 5 is switched to 2 once the service detail loads.
     */
    var code = 1
    var health_care_uuid = ""
    var service_uuid = ""
    var userUUID = ""
    var mem_region = ""
    var mem_address = ""
    var app_days = ""
    var service_item = ""
    var mem_relation = ""
    var mem_health_state = ""
    var app_times = ""
    var app_mem_name = ""
    /**
     * Multiplied by the unit price to give order_price; read from the extras only for codes 4, 1,
     * 2 and other non-3, non-5 values.
     */
    var order_num = 1
    /**
     * Stays 0 unless getServiceDetail succeeds and sets it to 1; only MemberServiceAdd sends it.
     */
    var setmeal_mark = 0
    var service_setmeal_list_uuid = ""
    var order_price = 0.0
    var app_mem_mobile = ""
    var isSelect = false
    /**
     * 0, 1 or 2, selecting whether the text typed in the "other" panel is appended to
     * mem_relation, mem_health_state or service_item.
     */
    var moreType: Int = 0
    var serviceSetmealBean: ServiceSetmealBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_information)

        // The lists are filled on each create, and their InfoBean items carry the isChecked state
        // that the adapters draw.
        relationlist.addAll(Common.getRelation())
        healthlist.addAll(Common.getHealth())
        projectlist.addAll(Common.getProject())
        // The account id saved under "accGuId", with an empty string when nothing is stored; every
        // request uses it as the member id.
        userUUID = SPUtils.get("accGuId","").toString()

        // A missing extra counts as 1, which hides the ly_gxdsc section in inView.
        code = intent.getIntExtra("code", 1)
        if (code == 3) {
            // The !! throws if the caller left out this extra; the same holds for the other string
            // extras below.
            health_care_uuid = intent.getStringExtra("health_care_uuid")!!
        } else if (code == 4) {
            serviceSetmealBean = intent.getParcelableExtra("serviceSetmealBean")
            service_uuid = intent.getStringExtra("service_uuid")!!
            order_num = intent.getIntExtra("order_num", 1)
        } else if (code == 5) {
            service_uuid = intent.getStringExtra("service_uuid")!!
            service_setmeal_list_uuid = intent.getStringExtra("service_setmeal_list_uuid")!!
            // The request is asynchronous, so serviceBean stays null until it answers; a submit
            // before then stops at the null check in MemberServiceAdd.
            getServiceDetail()

        } else {
            // The fallback for codes 1, 2 and any value other than 3, 4 or 5.
            serviceBean = intent.getParcelableExtra("serviceBean")
            service_uuid = intent.getStringExtra("service_uuid")!!
            order_num = intent.getIntExtra("order_num", 1)
        }
        // Runs after the extras are read, because the visibility and click handlers in inView
        // depend on code.
        inView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The time picker hands its result over through static fields, so clearing them keeps the
        // next booking screen from showing this booking's time.
        BookingTimeActivity.app_days = ""
        BookingTimeActivity.app_times = ""
    }

    override fun onResume() {
        super.onResume()
        // Runs on return from BookingTimeActivity; the time is copied only when both the day and
        // the time are set, otherwise the field and app_days/app_times keep their previous values.
        if (BookingTimeActivity.app_days.isNotEmpty() && BookingTimeActivity.app_times.isNotEmpty()) {
            findViewById<EditText>(R.id.tv_dateTime).setText(BookingTimeActivity.app_days + " " + BookingTimeActivity.app_times)
            app_days = BookingTimeActivity.app_days
            app_times = BookingTimeActivity.app_times
        }

    }

    /**
     * Sets up every view and listener once; the chip grids and the address fields start from the
     * shared lists and saved location.
     */
    fun inView() {
        findViewById<TextView>(R.id.tv_title).text = "预约信息"
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        // The member lookup is asynchronous, and on success it calls setText on the name and phone
        // fields, replacing anything typed there before it answers.
        MemberInfo()
        // Checked only once, so a code 5 screen keeps this section visible even after code later
        // becomes 2.
        if (code == 1) findViewById<LinearLayout>(R.id.ly_gxdsc).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lyDsc).visibility = View.GONE


        // Codes 1, 2 and 5 all end up in MemberServiceAdd; only 3 and 4 have their own requests.
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (code == 3) {
                    MemberHealthCareAdd()
                } else if (code == 4) {
                    MemberServiceSetmealAdd()
                } else {
                    MemberServiceAdd()
                }

            }
        })
        findViewById<EditText>(R.id.tv_dateTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent = Intent(this@BookingInformationActivity, BookingTimeActivity::class.java)
                intent.putExtra("code", code)
                // Only code 2 sends the service id to the time picker; on a code 5 screen this
                // starts once the detail has loaded and code is 2, so serviceBean is set by then.
                if (code == 2)
                    intent.putExtra("service_uuid", serviceBean!!.service_uuid)
                startActivity(intent)
            }

        })
        //初始化地址
        var adminArea = SPUtils.get("adminArea", "重庆市")
        var locality = SPUtils.get("locality", "")
        var subLocality = SPUtils.get("subLocality", "")

        // With adminArea "A" and locality "B" the field shows "A B"; when both are equal, as in
        // direct-level cities, only "A" is shown so the name is not doubled.
        var addr = adminArea.toString() + " " + locality.toString()
        if (adminArea == locality) {
            addr = adminArea.toString()
        }
        findViewById<EditText>(R.id.ed_city).setText(addr)
        findViewById<EditText>(R.id.ed_area).setText(subLocality.toString())
        findViewById<EditText>(R.id.ed_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker is given both fields, so a choice from either one fills the city and
                // the area together.
                PickerViewUtil.initProvinceOptionPicker(this@BookingInformationActivity, findViewById<EditText>(R.id.ed_city), findViewById<EditText>(R.id.ed_area), "请选择所在城市")
            }
        })
        findViewById<EditText>(R.id.ed_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickerViewUtil.initProvinceOptionPicker(this@BookingInformationActivity, findViewById<EditText>(R.id.ed_city), findViewById<EditText>(R.id.ed_area), "请选择所在区域")
            }
        })


        // The three grids below share one pattern: three columns, a toggle on tap, and the other
        // items unchecked, so at most one item per list is selected.
        relationAdapter = CommInfoAdapter(relationlist, this)
        findViewById<RecyclerView>(R.id.rv_relation).setLayoutManager(GridLayoutManager(this, 3))// 纵向
        findViewById<RecyclerView>(R.id.rv_relation).setAdapter(relationAdapter)
        relationAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                // Tapping the selected item again unchecks it and resets mem_relation to "", which
                // the submit checks treat as no choice.
                relationlist[position].isChecked = !relationlist[position].isChecked
                mem_relation = if (relationlist[position].isChecked) relationlist[position].value else ""
                for (i in 0 until relationlist.size) {
                    if (i != position) {
                        relationlist[i].isChecked = false
                    }
                }
                // Choosing "其他" opens the text panel; until OK is pressed the value is just "其他".
                if (mem_relation == "其他") {
                    moreType = 0
                    showMore()
                }
                // A full refresh is needed because the loop above may have unchecked any other
                // item.
                relationAdapter!!.notifyDataSetChanged()
            }
        })


        healthAdapter = CommInfoAdapter(healthlist, this)
        findViewById<RecyclerView>(R.id.rv_health).setLayoutManager(GridLayoutManager(this, 3))// 纵向
        findViewById<RecyclerView>(R.id.rv_health).setAdapter(healthAdapter)
        healthAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                healthlist[position].isChecked = !healthlist[position].isChecked
                mem_health_state = if (healthlist[position].isChecked) healthlist[position].value else ""

                for (i in 0 until healthlist.size) {
                    if (i != position) {
                        healthlist[i].isChecked = false
                    }
                }
                // The health list's "other" item is "其他状况", not "其他".
                if (mem_health_state.equals("其他状况")) {
                    moreType = 1
                    showMore()
                }

                healthAdapter!!.notifyDataSetChanged()
            }
        })


        projectAdapter = CommInfoAdapter(projectlist, this)
        findViewById<RecyclerView>(R.id.rv_project).setLayoutManager(GridLayoutManager(this, 3))// 纵向
        findViewById<RecyclerView>(R.id.rv_project).setAdapter(projectAdapter)
        projectAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                projectlist[position].isChecked = !projectlist[position].isChecked
                service_item = if (projectlist[position].isChecked) projectlist[position].value else ""
                for (i in 0 until projectlist.size) {
                    if (i != position) {
                        projectlist[i].isChecked = false
                    }
                }
                // Opens the panel for a free-text service item, the same way as the relation grid.
                if (service_item.equals("其他")) {
                    moreType = 2
                    showMore()
                }
                projectAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Shows the text panel for the current moreType; the click listeners are set again on each
     * call, and each replaces the previous one, so OK always writes to the field that opened the
     * panel.
     */
    fun showMore() {
        findViewById<LinearLayout>(R.id.lyDsc).visibility = View.VISIBLE
        if (moreType == 0) {
            findViewById<EditText>(R.id.edDsc).hint = "请输入与需求者关系"
        } else if (moreType == 1) {
            findViewById<EditText>(R.id.edDsc).hint = "请输入需求者身体健康状况"
        } else {
            findViewById<EditText>(R.id.edDsc).hint = "请输入其他服务项目"
        }

        // Cancel only hides the panel, so the selected value stays as the bare option text with
        // nothing appended.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<LinearLayout>(R.id.lyDsc).visibility = View.GONE
            }
        })
        findViewById<Button>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (moreType == 0) {
                    // For example, "其他" becomes "其他:邻居" when "邻居" is typed.
                    mem_relation += ":" + findViewById<EditText>(R.id.edDsc).text.toString()
                } else if (moreType == 1) {
                    mem_health_state += ":" + findViewById<EditText>(R.id.edDsc).text.toString()
                } else {
                    service_item += ":" + findViewById<EditText>(R.id.edDsc).text.toString()
                }
                findViewById<LinearLayout>(R.id.lyDsc).visibility = View.GONE
            }
        })
    }

    /**
     * Checks run in screen order, and the first one that fails shows its message and returns; this
     * flow always requires the relation, health and project choices.
     */
    fun MemberHealthCareAdd() {
        if (findViewById<EditText>(R.id.tv_dateTime).text.isEmpty()) {
            ToastCustom.toast("请选择上门时间!")
            return
        }
        if (findViewById<EditText>(R.id.tv_bookName).text.isEmpty()) {
            ToastCustom.toast("请输入联系人姓名!")
            return
        }
        if (findViewById<EditText>(R.id.tv_phone).text.isEmpty()) {
            ToastCustom.toast("请输入联系人手机号码!")
            return
        }

        if (mem_relation.isEmpty()) {
            ToastCustom.toast("请选择与需求者关系!")
            return
        }
        if (mem_health_state.isEmpty()) {
            ToastCustom.toast("请选择需求者健康状况!")
            return
        }
        if (service_item.isEmpty()) {
            ToastCustom.toast("请选择服务项目!")
            return
        }
        if (findViewById<EditText>(R.id.ed_city).text.isEmpty()) {
            ToastCustom.toast("请选择所在城市!")
            return
        }
        if (findViewById<EditText>(R.id.ed_area).text.isEmpty()) {
            ToastCustom.toast("请选择所在区域!")
            return
        }
        if (findViewById<EditText>(R.id.ed_address).text.isEmpty()) {
            ToastCustom.toast("请输入详细地址!")
            return
        }


        // City and area are joined with no separator, so "A B" and "C" give "A BC".
        mem_region = findViewById<EditText>(R.id.ed_city).text.toString() + findViewById<EditText>(R.id.ed_area).text.toString()
        mem_address = findViewById<EditText>(R.id.ed_address).text.toString()

        app_mem_name = findViewById<EditText>(R.id.tv_bookName).text.toString()
        app_mem_mobile = findViewById<EditText>(R.id.tv_phone).text.toString()

        // Only rcode 1 closes the screen, but the server's desc is shown either way; onFail does
        // nothing, so a network error gives the user no message.
        RequestDao.getInstance().MemberHealthCareAdd(userUUID, health_care_uuid, mem_region, mem_address, app_days, service_item, mem_relation, mem_health_state, app_times, app_mem_name, app_mem_mobile, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(data: MsmCodeGetEntity) {
                if (data.rcode == 1) {
                    finish()
                }
                ToastCustom.toast(data.desc)
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    /**
     * Used for codes 1, 2 and 5; the three tag choices are required only when code is 2, which
     * includes a code 5 screen whose detail has loaded.
     */
    fun MemberServiceAdd() {
        if (findViewById<EditText>(R.id.tv_dateTime).text.isEmpty()) {
            ToastCustom.toast("请选择上门时间!")
            return
        }
        if (findViewById<EditText>(R.id.tv_bookName).text.isEmpty()) {
            ToastCustom.toast("请输入联系人姓名!")
            return
        }
        if (findViewById<EditText>(R.id.tv_phone).text.isEmpty()) {
            ToastCustom.toast("请输入联系人手机号码!")
            return
        }

        // While a code 5 screen is still waiting for its detail, code is 5 and these checks are
        // skipped, but the serviceBean check below still blocks the request.
        if (code == 2) {
            if (mem_relation.isEmpty()) {
                ToastCustom.toast("请选择与需求者关系!")
                return
            }
            if (mem_health_state.isEmpty()) {
                ToastCustom.toast("请选择需求者健康状况!")
                return
            }
            if (service_item.isEmpty()) {
                ToastCustom.toast("请选择服务项目!")
                return
            }
        }

        if (findViewById<EditText>(R.id.ed_city).text.isEmpty()) {
            ToastCustom.toast("请选择所在城市!")
            return
        }
        if (findViewById<EditText>(R.id.ed_area).text.isEmpty()) {
            ToastCustom.toast("请选择所在区域!")
            return
        }
        if (findViewById<EditText>(R.id.ed_address).text.isEmpty()) {
            ToastCustom.toast("请输入详细地址!")
            return
        }


        mem_region = findViewById<EditText>(R.id.ed_city).text.toString() + findViewById<EditText>(R.id.ed_area).text.toString()
        mem_address = findViewById<EditText>(R.id.ed_address).text.toString()

        app_mem_name = findViewById<EditText>(R.id.tv_bookName).text.toString()
        app_mem_mobile = findViewById<EditText>(R.id.tv_phone).text.toString()
        // A code-5 booking has no service until its detail has arrived.
        if (serviceBean == null) {
            ToastCustom.toast("服务信息未加载，请稍后重试")
            return
        }
        var price = if (serviceBean!!.service_price == null) "0" else serviceBean!!.service_price
        // The count and the unit price are multiplied through DoubleUtil.mul with 2 as its third
        // argument, and the result is sent as a string.
        order_price = DoubleUtil.mul(order_num.toDouble(), price.toDouble(), 2)

        // code is sent as-is, so a loaded code 5 booking goes out as 2 with setmeal_mark 1 and the
        // setmeal list id from the extras; for codes 1 and 2 that id is empty and the mark is 0.
        RequestDao.getInstance().MemberServiceAdd(userUUID, service_uuid, mem_region, mem_address, order_num, app_days, service_item, app_times, serviceBean!!.service_name, mem_relation, code, mem_health_state, app_mem_name, app_mem_mobile, serviceBean!!.service_price, order_price.toString(), setmeal_mark, service_setmeal_list_uuid, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(data: MsmCodeGetEntity) {
                if (data.rcode == 1) {
                    finish()
                }
                ToastCustom.toast(data.desc)
            }

            override fun onFail(e: Throwable?) {
            }
        })

    }

    /**
     * Called only when code is 4, which nothing here changes, so the code == 2 block below never
     * runs and the tag choices are optional in this flow.
     */
    fun MemberServiceSetmealAdd() {
        if (findViewById<EditText>(R.id.tv_dateTime).text.isEmpty()) {
            ToastCustom.toast("请选择上门时间!")
            return
        }
        if (findViewById<EditText>(R.id.tv_bookName).text.isEmpty()) {
            ToastCustom.toast("请输入联系人姓名!")
            return
        }
        if (findViewById<EditText>(R.id.tv_phone).text.isEmpty()) {
            ToastCustom.toast("请输入联系人手机号码!")
            return
        }

        if (code == 2) {
            if (mem_relation.isEmpty()) {
                ToastCustom.toast("请选择与需求者关系!")
                return
            }
            if (mem_health_state.isEmpty()) {
                ToastCustom.toast("请选择需求者健康状况!")
                return
            }
            if (service_item.isEmpty()) {
                ToastCustom.toast("请选择服务项目!")
                return
            }
        }

        if (findViewById<EditText>(R.id.ed_city).text.isEmpty()) {
            ToastCustom.toast("请选择所在城市!")
            return
        }
        if (findViewById<EditText>(R.id.ed_area).text.isEmpty()) {
            ToastCustom.toast("请选择所在区域!")
            return
        }
        if (findViewById<EditText>(R.id.ed_address).text.isEmpty()) {
            ToastCustom.toast("请输入详细地址!")
            return
        }


        mem_region = findViewById<EditText>(R.id.ed_city).text.toString() + findViewById<EditText>(R.id.ed_area).text.toString()
        mem_address = findViewById<EditText>(R.id.ed_address).text.toString()

        app_mem_name = findViewById<EditText>(R.id.tv_bookName).text.toString()
        app_mem_mobile = findViewById<EditText>(R.id.tv_phone).text.toString()
        // serviceSetmealBean comes only from the code 4 extra; the !! throws if it was absent.
        var price = if (serviceSetmealBean!!.service_setmeal_price == null) "0" else serviceSetmealBean!!.service_setmeal_price
        order_price = DoubleUtil.mul(order_num.toDouble(), price.toDouble(), 2)

        // The literal 2 is sent where MemberServiceAdd sends code, and no setmeal mark or list id
        // is passed.
        RequestDao.getInstance().MemberServiceSetmealAdd(userUUID, service_uuid, mem_region, mem_address, order_num, app_days, service_item, app_times, serviceSetmealBean!!.service_setmeal_name, mem_relation, 2, mem_health_state, app_mem_name, app_mem_mobile, serviceSetmealBean!!.service_setmeal_price, order_price.toString(), object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(data: MsmCodeGetEntity) {
                if (data.rcode == 1) {
                    finish()
                }
                ToastCustom.toast(data.desc)
            }

            override fun onFail(e: Throwable?) {
            }
        })

    }

    /**
     * Loads the member record to fill in the card number and the contact defaults.
     */
    fun MemberInfo() {

        RequestDao.getInstance().MemberInfo(userUUID, object : CallBack<MemberInfoEntity>() {
            override fun onSuccess(data: MemberInfoEntity) {
                // A non-1 rcode shows the server's message and leaves the fields as they were.
                if (data.rcode != 1) {
                    ToastCustom.toast(data.desc)
                    return
                }
                // Only the first record is used; an empty result leaves the fields blank for the
                // user to fill in.
                if (data.page.content != null && data.page.content.size > 0) {
                    userInfo = data.page.content.get(0)
                    // A null card number, name or mobile number shows as empty text.
                    findViewById<TextView>(R.id.tv_number).text = userInfo!!.mem_cardno?:""
                    findViewById<EditText>(R.id.tv_bookName).setText(userInfo!!.mem_name?:"")
                    findViewById<EditText>(R.id.tv_phone).setText(userInfo!!.mem_mobile?:"")

                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    /**
     * Fetches the service for a code 5 booking; only a non-empty result changes state, so a null
     * or empty page leaves code at 5 and serviceBean null, and the booking cannot be submitted.
     */
    fun getServiceDetail() {

        RequestDao.getInstance().getServiceDetail(service_uuid, object : CallBack<ServiceEntity>() {
            override fun onSuccess(data: ServiceEntity) {
                // Logs the total count; the safe call lets a null page log "null" instead of
                // throwing.
                L.e("===" + data.page?.totalElements)
                if (data.page != null) {
                    if (data.page.content != null && data.page.content.size > 0) {
                        serviceBean = data.page.content.get(0)
                        // Switching to 2 turns on the required tag checks in MemberServiceAdd and
                        // sends the service id to the time picker.
                        code = 2
                        setmeal_mark = 1

                    }
                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }
}
