/*
 * Shows the details of one reservation, passed in through the intent as a parcelable under
 * "memberHealthCareBean". onCreate sets the title and back button, stores the bean, then calls
 * intView, which fills every field from it. The status text and image are picked by app_state, and
 * the end-time row is shown only for state 4. intView reads the bean with !!, so it must run after
 * the extra has been read.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.View

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.MemberHealthCareBean
import com.dalnetix.xyrmembers.net.utils.DateUtils
import kotlinx.android.synthetic.main.activity_reservation_record_info.*

class ReservationRecordInfoActivity : BaseActivity() {
    // Stays null until onCreate reads the intent extra, and intView relies on it being set by
    // then.
    var memberHealthCareBean: MemberHealthCareBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_record_info)
        tv_title.text = "预约详情"
        img_back.setOnClickListener {
            finish()
        }

        memberHealthCareBean = intent.getParcelableExtra("memberHealthCareBean")
        intView()
    }

    fun intView() {
        // Hidden first, so only app_state 4 shows it; a state other than 1, 3 or 4 leaves the
        // status text and image as the layout defines them.
        ly_srviceEndTime.visibility = View.GONE
        if (this.memberHealthCareBean!!.app_state == 1) {
            tv_status.text = "已提交"
            img_status.setImageResource(R.mipmap.want_ytj)
        }
        if (this.memberHealthCareBean!!.app_state == 3) {
            tv_status.text = "已接记录"
            img_status.setImageResource(R.mipmap.want_yjd)
        }
        if (this.memberHealthCareBean!!.app_state == 4) {
            ly_srviceEndTime.visibility = View.VISIBLE
            tv_status.text = "已完成"
            img_status.setImageResource(R.mipmap.ywcimg)
        }
        tv_name.text = this.memberHealthCareBean!!.hc_name ?: ""
        tv_orderNum.text = this.memberHealthCareBean!!.hcapp_uuid.toString()
        tv_placeTime.text = DateUtils.getString3Date(
            this.memberHealthCareBean!!.app_addtime.toString(),
            "yyyy-MM-dd HH:mm:ss"
        )
        // Only the day is formatted here; the time slot in app_times is added after a space to
        // build the service time line.
        var date = DateUtils.getString3Date(
            this.memberHealthCareBean!!.app_days.toString(),
            "yyyy-MM-dd"
        )
        tv_srviceTime.text = "$date " + this.memberHealthCareBean!!.app_times

        tv_srviceEndTime.text = DateUtils.getString3Date(
            this.memberHealthCareBean!!.receiving_end_time.toString(),
            "yyyy-MM-dd HH:mm:ss"
        )
        // Contact line is the member name, a space, then the mobile number.
        var mobile = this.memberHealthCareBean!!.app_mem_mobile.toString()
        tv_contact.text = this.memberHealthCareBean!!.app_mem_name + " " + mobile
        tv_address.text =
            this.memberHealthCareBean!!.mem_region + this.memberHealthCareBean!!.mem_address
    }
}
