/*
 * Shows one care centre, fetched by the hc_uuid extra together with the stored location, and fills
 * the view only once the server returns a first entry. The booking and navigation buttons are
 * wired in intView, so they do nothing until that data has arrived. Booking needs a stored accGuId
 * and otherwise opens the login screen.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.HealthCareBean
import com.dalnetix.xyrmembers.net.Entity.HealthCareEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.HtmlImageGetter
import com.dalnetix.xyrmembers.util.LocationUtil
import com.dalnetix.xyrmembers.util.SPUtils
import kotlinx.android.synthetic.main.activity_kyzx_info.*

/**
 * 康养中心详情
 */
class KYZXInfoActivity : BaseActivity() {

    var healthCareBean: HealthCareBean? = null
    var hc_uuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyzx_info)
        tv_title.text = "康养中心详情"
        img_back.setOnClickListener {
            finish()
        }
        hc_uuid = intent.getStringExtra("hc_uuid")
        getHealthCareInfo()
    }

    fun getHealthCareInfo() {
        // Coordinates kept in SPUtils; empty strings are sent when none are stored.
        val local_long = SPUtils["local_long", ""].toString()
        val local_lat = SPUtils["local_lat", ""].toString()
        RequestDao.getInstance().getHealthCareInfo(hc_uuid, local_long, local_lat, object : CallBack<HealthCareEntity>() {
            override fun onSuccess(t: HealthCareEntity?) {
                // A null page or empty content leaves the screen unfilled and the buttons unwired.
                if (t!!.page != null) {
                    if (t.page.content != null && t.page.content.size > 0) {
                        healthCareBean = t.page.content[0]
                        intView()
                    }
                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    fun intView() {
        tv_name.text = healthCareBean!!.hc_name ?: ""
        tv_price.text = "${healthCareBean!!.hc_price}元"
        tv_address.text = healthCareBean!!.hc_address ?: ""
        // A null hc_space shows as 0, e.g. "距离您  0Km".
        tv_distance.text = "距离您  ${healthCareBean!!.hc_space ?: "0"}Km"
        // The string template turns a null picture into the text "null", which fails to load and
        // shows the default image.
        Glide.with(this).load("${healthCareBean!!.hc_pic}").error(R.mipmap.product_def_small).into(img_pick)
        html_text.setHtml(healthCareBean!!.hc_content ?: "", HtmlImageGetter(this, html_text))

        //地图导航
        tv_navigation.setOnClickListener {
            LocationUtil.showDialog(this, healthCareBean!!.hc_address ?: "")
        }
        btn_booking.setOnClickListener {
            // Same as the list: without a stored login, booking goes to the login screen first.
            if (SPUtils["accGuId", ""].toString().isEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val intent = Intent(this, BookingInformationActivity::class.java)
                // Code 3 marks a care-centre booking; the service screens send 2, goods 1 and
                // packages 4.
                intent.putExtra("code", 3)
                intent.putExtra("health_care_uuid", hc_uuid)
                startActivity(intent)
            }
        }
    }
}
