package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_residential_services.*

/**
 * 商品详情: the service detail screen for the shop's goods, bought with booking code 1.
 */
class ShoppingActivity : ResidentialServicesActivity() {
    // Holds a service_uuid: the shop lists its goods as services.
    override val uuidExtra = "goods_uuid"
    override val bookingCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "商品详情"
        ly_evaluation.visibility = View.GONE
        btn_booking.text = "立即购买"
    }
}
