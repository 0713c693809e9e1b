/*
 * Drives the home page: the first time it is shown, it points the two 更多 links at tabs of the host
 * activity's TabLayout, builds both lists with their tap handlers and then loads. Each later
 * showing only reloads. Loading shows the stored location label and sends three requests, for the
 * banner row, the featured centres and the featured goods. Each reply rebuilds or refills only its
 * own section, and a failed request is ignored, so that section keeps what it showed before. Taps
 * read from healthList and goodsList by position, so those lists must match what the adapters
 * display.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.AdvertDetailActivity
import com.dalnetix.xyrmembers.activity.BookingInformationActivity
import com.dalnetix.xyrmembers.activity.KYZXInfoActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.activity.ShoppingActivity
import com.dalnetix.xyrmembers.adapter.HomeKYZXAdapter
import com.dalnetix.xyrmembers.adapter.HomeShoppingAdapter
import com.dalnetix.xyrmembers.bean.AdvertBean
import com.dalnetix.xyrmembers.bean.HealthCareBean
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.net.Entity.AdvertEntity
import com.dalnetix.xyrmembers.net.Entity.HealthCareEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.SPUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页：广告、可预约服务、健康商城推荐
 */
class HomeFragment : BaseLazyFragment() {
    // Resolved on every access; requireActivity throws when the fragment is detached, so this and
    // mTabLayout work only while it is attached.
    val mContext: Context get() = requireActivity()
    // Found in the host activity's layout, not the fragment's own view, so the host must have a
    // TabLayout with id tab_layout.
    val mTabLayout: TabLayout get() = requireActivity().findViewById(R.id.tab_layout)
    // Refilled in place by getHealthCareList and given to homeKYZXAdapter, whose tap positions
    // index into it.
    var healthList = arrayListOf<HealthCareBean>()
    var goodsList = arrayListOf<ServiceBean>()
    // Null until onFirstVisibleToUser builds it; the reply handlers dereference it with !!, so
    // requests must only be sent after that method has run.
    private var homeKYZXAdapter: HomeKYZXAdapter? = null
    private var homeShoppingAdapter: HomeShoppingAdapter? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_home
    }

    // Runs once: click handlers and adapters are set up before intView, so the first replies find
    // their adapters in place.
    override fun onFirstVisibleToUser() {
        // "更多" switches to the 康养中心 and 健康商城 tabs.
        tv_kyzxMore.setOnClickListener {
            // getTabAt gives null for an index the TabLayout lacks, and the safe call then does
            // nothing.
            mTabLayout.getTabAt(1)?.select()
        }
        tv_shopMore.setOnClickListener {
            mTabLayout.getTabAt(3)?.select()
        }

        homeKYZXAdapter = HomeKYZXAdapter(healthList, mContext)
        rv_kyzx.layoutManager = LinearLayoutManager(mContext)
        rv_kyzx.adapter = homeKYZXAdapter
        homeKYZXAdapter!!.setOnItemClickListener(object : HomeKYZXAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Booking needs a login, as on the 康养中心 tab.
                if (SPUtils["accGuId", ""].toString().isEmpty()) {
                    startActivity(Intent(mContext, LoginActivity::class.java))
                } else {
                    val intent = Intent(mContext, BookingInformationActivity::class.java)
                    intent.putExtra("code", 3)
                    intent.putExtra("health_care_uuid", healthList[position].hc_uuid)
                    startActivity(intent)
                }
            }

            // Opening the details needs no login, unlike booking.
            override fun onItemInfoClick(view: View?, position: Int) {
                val intent = Intent(mContext, KYZXInfoActivity::class.java)
                intent.putExtra("hc_uuid", healthList[position].hc_uuid)
                startActivity(intent)
            }
        })

        homeShoppingAdapter = HomeShoppingAdapter(goodsList, mContext)
        rv_shop.layoutManager = LinearLayoutManager(mContext)
        rv_shop.adapter = homeShoppingAdapter
        homeShoppingAdapter!!.setOnItemClickListener(object : HomeShoppingAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(mContext, ShoppingActivity::class.java)
                // The service_uuid is passed under the "goods_uuid" key, as on the 健康商城 tab.
                intent.putExtra("goods_uuid", goodsList[position].service_uuid)
                startActivity(intent)
            }
        })
        intView()
    }

    override fun onVisibleToUser() {
        intView()
    }

    override fun onInvisibleToUser() {}

    // Each reply touches only its own section, so the order of the three calls does not matter. An
    // empty stored label leaves tv_location as it was.
    fun intView() {
        // MainActivity writes the label when an address arrives; until then the stored one is shown.
        val featureName = SPUtils["featureName", ""].toString()
        if (featureName.isNotEmpty()) {
            tv_location.text = featureName
        }
        getAdvertTopList()
        getHealthCareList()
        getGoodsList()
    }

    fun getAdvertTopList() {
        RequestDao.getInstance().getAdvertTopList(object : CallBack<AdvertEntity>() {
            override fun onSuccess(t: AdvertEntity?) {
                // Cleared first so a reload replaces the banners rather than adding to them; a
                // null reply, page or content leaves the row empty.
                ly_banner.removeAllViews()
                t?.page?.content?.forEach { addBanner(it) }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    /**
     * One banner: the advert picture with its name below; a tap opens the advert.
     */
    private fun addBanner(advertBean: AdvertBean) {
        val img = ImageView(mContext)
        // A fixed-size frame; CENTER_CROP scales the picture to fill it and cuts off what
        // overflows, keeping its proportions.
        img.layoutParams = LinearLayout.LayoutParams(Common.dip2px(mContext, 300f), Common.dip2px(mContext, 150f))
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide.with(this) ties the load to this fragment's lifecycle; a failing load shows
        // product_def_small instead.
        Glide.with(this).load(advertBean.ad_pic).error(R.mipmap.product_def_small).into(img)
        val tvName = TextView(mContext)
        tvName.text = advertBean.ad_name
        val lyItem = LinearLayout(mContext)
        lyItem.orientation = LinearLayout.VERTICAL
        lyItem.setPadding(Common.dip2px(mContext, 6f), 0, Common.dip2px(mContext, 6f), 0)
        lyItem.addView(img)
        lyItem.addView(tvName)
        lyItem.setOnClickListener {
            val intent = Intent(mContext, AdvertDetailActivity::class.java)
            intent.putExtra("ad_uuid", advertBean.ad_uuid)
            startActivity(intent)
        }
        ly_banner.addView(lyItem)
    }

    /**
     * Featured centres (hc_top "1"), with the distance from the stored location.
     */
    fun getHealthCareList() {
        // Read as text through a String default, so an empty string is sent when no location has
        // been stored.
        val local_long = SPUtils["local_long", ""].toString()
        val local_lat = SPUtils["local_lat", ""].toString()
        RequestDao.getInstance().getHealthCareList(1, 10, "1", local_long, local_lat, "", object : CallBack<HealthCareEntity>() {
            override fun onSuccess(t: HealthCareEntity?) {
                // The list is cleared before the null checks, so a reply without content empties
                // the section.
                healthList.clear()
                t?.page?.content?.let { healthList.addAll(it) }
                homeKYZXAdapter!!.notifyDataSetChanged()
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    /**
     * Featured goods: shop services (tab "1") with service_top "1".
     */
    fun getGoodsList() {
        RequestDao.getInstance().getServiceList(1, 10, "1", "", "1", "", object : CallBack<ServiceEntity>() {
            override fun onSuccess(t: ServiceEntity?) {
                // As with the centres, a reply without content empties the section, while onFail
                // keeps the old items.
                goodsList.clear()
                t?.page?.content?.let { goodsList.addAll(it) }
                homeShoppingAdapter!!.notifyDataSetChanged()
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }
}
