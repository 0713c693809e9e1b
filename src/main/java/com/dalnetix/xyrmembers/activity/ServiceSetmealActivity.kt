/*
 * Shows a service package and lets the user order a quantity of it. Unlike the service screen, the
 * package arrives whole as a parcelable extra. intView therefore fills the views and wires the
 * buttons at once, and only the list of included services is fetched. Each fetched entry becomes
 * one TextView appended to ly_project.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.ServiceSetmealBean
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealInfoEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.HtmlImageGetter
import com.dalnetix.xyrmembers.util.SPUtils
import kotlinx.android.synthetic.main.activity_service_setmeal.*

/**
 * 套餐详情
 */
class ServiceSetmealActivity : BaseActivity() {

    var serviceSetmealBean: ServiceSetmealBean? = null
    var order_num = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_setmeal)
        tv_title.text = "套餐详情"
        img_back.setOnClickListener {
            finish()
        }
        // The key is spelled exactly as here and the sender must match it, since a null bean makes
        // intView throw.
        serviceSetmealBean = intent.getParcelableExtra("srviceSetmealBean")
        intView()
        ServiceSetmealDetail()
    }

    fun intView() {
        tv_name.text = serviceSetmealBean!!.service_setmeal_name ?: ""
        tv_price.text = "¥${serviceSetmealBean!!.service_setmeal_price}"
        // A null sales count shows as 0, while a null price shows as "¥null".
        tv_sales.text = "销量：${serviceSetmealBean!!.service_setmeal_salesvolume ?: "0"}"
        tv_desc.text = serviceSetmealBean!!.service_desc ?: ""
        Glide.with(this).load("${serviceSetmealBean!!.service_setmeal_toppic}").error(R.mipmap.product_def_small).into(img_pick)
        html_text.setHtml(serviceSetmealBean!!.service_setmeal_content ?: "", HtmlImageGetter(this, html_text))

        //数量
        tv_reduce.setOnClickListener {
            // Quantity stays at 1 or above; adds have no limit.
            if (order_num > 1) {
                order_num--
                tv_num.text = order_num.toString()
            }
        }
        tv_add.setOnClickListener {
            order_num++
            tv_num.text = order_num.toString()
        }
        btn_buy.setOnClickListener {
            if (SPUtils["accGuId", ""].toString().isEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val intent = Intent(this, BookingInformationActivity::class.java)
                // Code 4 marks a package order for the booking screen.
                intent.putExtra("code", 4)
                intent.putExtra("serviceSetmealBean", serviceSetmealBean)
                // The package order is keyed by the package's own uuid.
                intent.putExtra("service_uuid", serviceSetmealBean!!.service_setmeal_uuid)
                intent.putExtra("order_num", order_num)
                startActivity(intent)
            }
        }
    }

    //套餐包含的服务项目
    fun ServiceSetmealDetail() {
        // Page 1 with size 1000 asks for every included service in one response, up to 1000.
        RequestDao.getInstance().ServiceSetmealDetail(1, 1000, serviceSetmealBean!!.service_setmeal_uuid, object : CallBack<ServiceSetmealInfoEntity>() {
            override fun onSuccess(t: ServiceSetmealInfoEntity?) {
                if (t!!.page != null) {
                    if (t.page.content != null && t.page.content.size > 0) {
                        for (infoBean in t.page.content) {
                            val textView = TextView(this@ServiceSetmealActivity)
                            // E.g. a service counted 3 shows as its name, four spaces, then "3次".
                            textView.text = "${infoBean.service_name}    ${infoBean.service_counts}次"
                            // Padding is in pixels, 12 above and below each line.
                            textView.setPadding(0, 12, 0, 12)
                            // Rows are appended, so the list is built once per onCreate.
                            ly_project.addView(textView)
                        }
                    }
                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }
}
