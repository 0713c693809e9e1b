/*
 * Shows the detail screen for one order-taking record passed in through the intent. onCreate reads
 * the MemberOrderTakingBean extra, sets the title text and back button, then calls intView, which
 * fills each view from the bean's getters. intView relies on memberOrderTakingBean being assigned
 * first, because every access goes through !!. The status label, the status icon and whether the
 * service-end-time row is shown all follow from the bean's app_state.
 */
package com.dalnetix.xyrmembers.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.MemberOrderTakingBean
import com.dalnetix.xyrmembers.net.utils.DateUtils

class WantOrderInfoActivity : BaseActivity() {
    /**
     * Assigned once in onCreate from the "memberOrderTakingBean" extra; if the intent carries no
     * such extra it stays null and the first !! in intView throws.
     */
    var memberOrderTakingBean: MemberOrderTakingBean? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_want_order_info)
        // The key must match the name the starting screen used when it put the Parcelable extra.
        memberOrderTakingBean = intent.getParcelableExtra("memberOrderTakingBean")
        val mtv_title: TextView = findViewById(R.id.tv_title)
        mtv_title.text = "接单详情"
        val img_back: ImageView = findViewById(R.id.img_back)
        img_back.setOnClickListener { finish() }
        // Runs after setContentView so that every findViewById inside intView can find its view.
        intView()
    }

    fun intView() {
        val ly_srviceEndTime: LinearLayout = findViewById(R.id.ly_srviceEndTime)
        // Hidden by default; only the app_state 4 branch makes this row visible again.
        ly_srviceEndTime.visibility = View.GONE

        // Only states 1, 3 and 4 are handled; for any other value the status text and icon stay as
        // the layout defines them.
        if (memberOrderTakingBean!!.getApp_state() == 1) {

            val mtv_status: TextView = findViewById(R.id.tv_status)
            mtv_status.text = "已提交"
            val img_status: ImageView = findViewById(R.id.img_status)
            img_status.setImageResource(R.mipmap.want_ytj)

        }
        if (memberOrderTakingBean!!.getApp_state() == 3) {

            val mtv_status: TextView = findViewById(R.id.tv_status)
            mtv_status.text = "已接单"
            val img_status: ImageView = findViewById(R.id.img_status)
            img_status.setImageResource(R.mipmap.want_yjd)

        }
        if (memberOrderTakingBean!!.getApp_state() == 4) {
            val ly_srviceEndTime: LinearLayout = findViewById(R.id.ly_srviceEndTime)
            ly_srviceEndTime.visibility = View.VISIBLE
            val mtv_status: TextView = findViewById(R.id.tv_status)
            mtv_status.text = "已完成"
            val img_status: ImageView = findViewById(R.id.img_status)
            img_status.setImageResource(R.mipmap.ywcimg)

        }

        val mtv_name: TextView = findViewById(R.id.tv_name)
        mtv_name.text = memberOrderTakingBean!!.getService_name() ?: ""
        // Tab 1 shows a quantity, so order_num 3 gives "x3". Any other tab shows the spec text, or
        // an empty string when it is null.
        if (memberOrderTakingBean!!.getService_type_tab() == 1){
            val mtv_time: TextView = findViewById(R.id.tv_time)
            mtv_time.text = "x${memberOrderTakingBean!!.getOrder_num()}"
        }else{
            val mtv_time: TextView = findViewById(R.id.tv_time)
            mtv_time.text = memberOrderTakingBean!!.getSevice_specs() ?: ""
        }
        val mtv_price: TextView = findViewById(R.id.tv_price)
        mtv_price.text = "支付金额：¥${memberOrderTakingBean!!.getOrder_price()}"

        val mtv_orderNum: TextView = findViewById(R.id.tv_orderNum)
        mtv_orderNum.text = "${memberOrderTakingBean!!.getSsapp_uuid()}"

        val mtv_placeTime: TextView = findViewById(R.id.tv_placeTime)
        mtv_placeTime.text = DateUtils.getString3Date(
            "${memberOrderTakingBean!!.getApp_addtime()}",
            "yyyy-MM-dd HH:mm:ss"
        )
        // The date is formatted without a time and then joined to app_times with one space, giving
        // "<date> <times>" in tv_srviceTime.
        val serviceDate = DateUtils.getString3Date(
            "${memberOrderTakingBean!!.getApp_days()}",
            "yyyy-MM-dd"
        )
        val mtv_srviceTime: TextView = findViewById(R.id.tv_srviceTime)
        mtv_srviceTime.text = "${serviceDate} ${memberOrderTakingBean!!.getApp_times()}"
        val mtv_srviceEndTime: TextView = findViewById(R.id.tv_srviceEndTime)
        // Filled for every state, but the row holding it is visible only for app_state 4.
        mtv_srviceEndTime.text = DateUtils.getString3Date(
            "${memberOrderTakingBean!!.getReceiving_end_time()}",
            "yyyy-MM-dd HH:mm:ss"
        )

        val phone = "${memberOrderTakingBean!!.getApp_mem_mobile()}"

        val mtv_contact: TextView = findViewById(R.id.tv_contact)
        mtv_contact.text =
            "${memberOrderTakingBean!!.getApp_mem_name()} $phone"

        val mtv_address: TextView = findViewById(R.id.tv_address)
        // Region and address are concatenated with no separator between them.
        mtv_address.text =
            "${memberOrderTakingBean!!.getMem_region()}${memberOrderTakingBean!!.getMem_address()}"

    }
}
