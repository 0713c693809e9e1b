/*
 * Opens MainActivity's home tab against TestApi and waits for the banner, featured centres and
 * goods to load. It then checks that each item's clicks start the right screen with the right
 * extras. The opened helper pulls started intents from the activity's shadow one at a time and
 * checks the target class of each. The banner's intent is then used to build AdvertDetailActivity
 * itself.
 */
package com.dalnetix.xyrmembers

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.AdvertDetailActivity
import com.dalnetix.xyrmembers.activity.BookingInformationActivity
import com.dalnetix.xyrmembers.activity.KYZXInfoActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.ShoppingActivity
import com.dalnetix.xyrmembers.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.sufficientlysecure.htmltextview.HtmlTextView

/** The home tab's banner, featured centres and featured goods. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTest {
    @Before fun server() { TestApi.start() }

    /**
     * Reads tv_item_name from each laid-out row, so only rows on screen count.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_item_name).text.toString() }

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next screen
     * started, in order; a call with none pending fails on the null.
     */
    private fun opened(main: MainActivity, screen: Class<*>): Intent =
        shadowOf(main).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    @Test fun bannerCentresAndGoodsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = main.findViewById<LinearLayout>(R.id.ly_banner)
        val centres = main.findViewById<RecyclerView>(R.id.rv_kyzx)
        val goods = main.findViewById<RecyclerView>(R.id.rv_shop)
        // Two banner pages, two centres and three goods.
        TestApi.waitFor { banner.childCount == 2 && centres.childCount == 2 && goods.childCount == 3 }
        assertEquals(listOf("南山康养中心", "北碚颐养院"), names(centres))
        assertEquals(listOf("中老年高钙营养奶粉", "折叠助行器", "上臂式电子血压计"), names(goods))

        banner.getChildAt(0).performClick()
        // The advert screen is built from the intent the banner started.
        val ad = Robolectric.buildActivity(AdvertDetailActivity::class.java, opened(main, AdvertDetailActivity::class.java)).setup().get()
        val html = ad.findViewById<HtmlTextView>(R.id.html_text)
        TestApi.waitFor { html.text.contains("上门助浴每天开放三个时段") }
        assertEquals("夏季助浴服务开放预约", ad.findViewById<TextView>(R.id.tv_advertTile).text.toString())

        centres.getChildAt(1).findViewById<View>(R.id.ly_list).performClick()
        assertEquals("hc02", opened(main, KYZXInfoActivity::class.java).getStringExtra("hc_uuid"))
        // With no accGuId stored, the status button sends the user to login.
        centres.getChildAt(0).findViewById<View>(R.id.tv_item_status).performClick()
        opened(main, LoginActivity::class.java)
        SPUtils.put("accGuId", TestApi.newMember())
        // Once a member id is stored, the same button opens booking with code 3 and the centre's
        // id hc01.
        centres.getChildAt(0).findViewById<View>(R.id.tv_item_status).performClick()
        val booking = opened(main, BookingInformationActivity::class.java)
        assertEquals(listOf(3, "hc01"), listOf(booking.getIntExtra("code", 0), booking.getStringExtra("health_care_uuid")))

        goods.getChildAt(2).findViewById<View>(R.id.ly_list).performClick()
        assertEquals("goods-bp", opened(main, ShoppingActivity::class.java).getStringExtra("goods_uuid"))
    }
}
