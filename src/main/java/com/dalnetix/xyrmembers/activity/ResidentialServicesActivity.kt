/*
 * Shows one service and lets the user pick a quantity and book it. onCreate reads the uuid from
 * the extra named by uuidExtra and requests the detail. intView fills the views and wires the
 * quantity and booking buttons only after the first entry arrives. Subclasses change the extra
 * name and the booking code by overriding the two open values, which onCreate and the booking
 * click read.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.HtmlImageGetter
import com.dalnetix.xyrmembers.util.SPUtils
import kotlinx.android.synthetic.main.activity_residential_services.*

/**
 * 居家服务详情
 */
open class ResidentialServicesActivity : BaseActivity() {
    // The extra that names the service, and the booking screen's code for it.
    open val uuidExtra = "service_uuid"
    open val bookingCode = 2

    var serviceBean: ServiceBean? = null
    var service_uuid = ""
    // Quantity to order; the buttons keep it at 1 or more, e.g. two adds make 3, then four reduces
    // stop at 1.
    var order_num = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_residential_services)
        tv_title.text = "服务详情"
        img_back.setOnClickListener {
            finish()
        }
        service_uuid = intent.getStringExtra(uuidExtra)
        ly_evaluation.setOnClickListener {
            val intent = Intent(this, EvaluationListActivity::class.java)
            // The review list always gets the key service_uuid, whatever extra the uuid came from.
            intent.putExtra("service_uuid", service_uuid)
            startActivity(intent)
        }
        getServiceDetail()
    }

    fun getServiceDetail() {
        RequestDao.getInstance().getServiceDetail(service_uuid, object : CallBack<ServiceEntity>() {
            override fun onSuccess(t: ServiceEntity?) {
                // With no page or empty content nothing is shown and the buttons stay unwired.
                if (t!!.page != null) {
                    if (t.page.content != null && t.page.content.size > 0) {
                        serviceBean = t.page.content[0]
                        intView()
                    }
                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    fun intView() {
        tv_name.text = serviceBean!!.service_name ?: ""
        tv_price.text = "¥${serviceBean!!.service_price}"
        tv_sales.text = "销量：${serviceBean!!.service_salesvolume}"
        tv_desc.text = serviceBean!!.service_desc ?: ""
        Glide.with(this).load("${serviceBean!!.service_toppic}").error(R.mipmap.product_def_small).into(img_pick)
        html_text.setHtml(serviceBean!!.service_content ?: "", HtmlImageGetter(this, html_text))

        //数量
        tv_reduce.setOnClickListener {
            if (order_num > 1) {
                order_num--
                tv_num.text = order_num.toString()
            }
        }
        tv_add.setOnClickListener {
            // No upper limit is applied here.
            order_num++
            tv_num.text = order_num.toString()
        }
        btn_booking.setOnClickListener {
            // Without a stored accGuId the login screen opens instead, and the chosen quantity is
            // kept.
            if (SPUtils["accGuId", ""].toString().isEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val intent = Intent(this, BookingInformationActivity::class.java)
                intent.putExtra("code", bookingCode)
                // The whole bean and its uuid both travel, along with the chosen quantity.
                intent.putExtra("serviceBean", serviceBean)
                intent.putExtra("service_uuid", serviceBean!!.service_uuid)
                intent.putExtra("order_num", order_num)
                startActivity(intent)
            }
        }
    }
}
