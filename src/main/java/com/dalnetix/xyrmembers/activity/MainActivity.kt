/*
 * Hosts the app's five main sections as fragments in a ViewPager, driven by a TabLayout with
 * custom icon-and-label tabs. onCreate asks once for storage, camera and location permissions,
 * builds the fragments and wires the pager and tabs, then starts an update check through
 * CheckUpAPK. mTitles, mIcons and mFragments are matched by index, so all three must keep the same
 * order and length. Each onResume registers a LocationUtils callback that stores the address and
 * coordinates in SPUtils. A second back press within two seconds closes the activity.
 */
package com.dalnetix.xyrmembers.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.BasePagerAdapter
import com.dalnetix.xyrmembers.checkupdate.CheckUpAPK
import com.dalnetix.xyrmembers.fragment.HomeFragment
import com.dalnetix.xyrmembers.fragment.JJYLFragment
import com.dalnetix.xyrmembers.fragment.KYZXFragment
import com.dalnetix.xyrmembers.fragment.MyFragment
import com.dalnetix.xyrmembers.fragment.ShoppingFragment
import com.dalnetix.xyrmembers.listener.PermissionListener
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.LocationUtils
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import com.dalnetix.xyrmembers.view.MainViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    private val mTitles = arrayOf("首页", "康养中心", "养老服务", "健康商城", "我的")
    private val mIcons = intArrayOf(R.drawable.tab_home, R.drawable.tab_kangyangzhongxin, R.drawable.tab_jujiayanglao, R.drawable.tab_shangcheng, R.drawable.tab_my)

    private lateinit var mPagerAdapter: BasePagerAdapter
    private lateinit var mFragments: MutableList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        getPermission()


        // The fragment order must match mTitles and mIcons, since tab i takes its label and icon
        // from index i.
        mFragments = mutableListOf<Fragment>(HomeFragment(),KYZXFragment(),JJYLFragment(),ShoppingFragment(),MyFragment())

        inView()
        CheckUpAPK(this,1).checkUpdate()
    }
    private fun inView() {
        mPagerAdapter = BasePagerAdapter(supportFragmentManager)
        mPagerAdapter.setFragments(view_pager, mFragments)
        view_pager.adapter = mPagerAdapter
        view_pager.setSmoothScroll(false)
        view_pager.setCanScroll(false)
        // With the limit equal to the fragment count, 5, every page is kept alive instead of being
        // torn down when it leaves the screen.
        view_pager.setOffscreenPageLimit(mFragments.size)
        // setupWithViewPager builds the tabs from the adapter, so custom views can only be
        // attached after this call.
        tab_layout.setupWithViewPager(view_pager)


        tab_layout.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    Log.e("--",tab.position.toString())
                    setTextColor(tab.position)
                }
            }

        })
        var length=mTitles.size

        // Replaces each tab's default view with the inflated icon-and-label layout that
        // setTextColor later looks up by R.id.tab_text.
        for (i in 0 until length ){
            tab_layout.getTabAt(i)?.customView = getTabView(i)
        }


    }

    // Paints the selected tab's label orange (#EE7400) and all others grey (#A9A9A9). It relies on
    // every tab already having its custom view; otherwise the !! calls throw.
    private fun setTextColor(selectd:Int) {
        var length=mTitles.size
        for(i in 0 until length){
            if(i == selectd){
                tab_layout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text).setTextColor(Color.parseColor("#EE7400"))


            }else{
                tab_layout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text).setTextColor(Color.parseColor("#A9A9A9"))

            }
        }
    }

    private fun getTabView(position: Int) : View{
        val view = layoutInflater.inflate(R.layout.layout_tab_item, tab_layout, false)
        view.findViewById<ImageView>(R.id.tab_image).setImageResource(mIcons[position])
        view.findViewById<TextView>(R.id.tab_text).setTextColor(Color.parseColor("#A9A9A9"))

        // Tab 0 starts selected, so its label begins orange before any selection event fires.
        if(position == 0){
            view.findViewById<TextView>(R.id.tab_text).setTextColor(Color.parseColor("#EE7400"))

        }

        view.findViewById<TextView>(R.id.tab_text).text = mTitles[position]
        return view
    }
     var isShow:Boolean=false;

    fun getPermission() {
        // The flag defaults to true and is read back through its string form, so only a stored
        // false skips the prompt.
        val showQX = (SPUtils.get("showPermission",true) ?: "true").toString().toBoolean()
        if (!showQX) {
            return
        }
        // The flag is cleared before asking, so the request is made at most once, even if the user
        // denies it.
        SPUtils.put("showPermission",false)
        val pm = this.packageManager
        val per_wcs= pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",this.packageName)==PackageManager.PERMISSION_GRANTED
        val per_rcs=pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE",this.packageName)==PackageManager.PERMISSION_GRANTED
        val per_cm=pm.checkPermission("android.permission.CAMERA",this.packageName)==PackageManager.PERMISSION_GRANTED
        val per_coal=pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION",this.packageName)==PackageManager.PERMISSION_GRANTED
        val per_fal=pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",this.packageName)==PackageManager.PERMISSION_GRANTED
        // Below Android 6.0 permissions are granted at install, so only M and later request them
        // at runtime. If any one of the five is missing, all five are requested. The listener
        // ignores both results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!per_wcs||!per_rcs||!per_cm||!per_coal||!per_fal)) {
            requestRuntimePermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), object : PermissionListener {
                override fun onGranted() {


                }

                override fun onDenied(deniedPermission: List<String>) {
                }
            })
        }
    }

    // Holds the time of the last back press that showed the exit hint; 0 means none yet.
    var exitTime:Long=0;

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否在两秒之内连续点击返回键，是，则退出，否，则弹出提示
            if (event!!.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500
                // ms is 1500 ms later, not over 2000, so it finishes the activity. The key is
                // consumed either way.
                if ( System.currentTimeMillis() - exitTime > 2000) {
                    ToastCustom.toast( "再按一次退出程序")
                    exitTime=System.currentTimeMillis()
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

    }


    override fun onResume() {
        super.onResume()

        initLocation()
        if (!isShow) {
            isShow = true
        }

    }
    private fun initLocation() {
        val instance = LocationUtils.getInstance(this)
        instance.setAddressCallback(object : LocationUtils.AddressCallback {
            override fun onGetAddress(address: Address?) {
                //国家
                val country= address!!.countryName
                //省
                var province= address.adminArea
                //市
                var Ct= address.locality
                //区
                var QU = address.subLocality
                //地址
                var site = address.featureName
                // Each address part is saved even when null; featureName may be replaced below.
                SPUtils.put("adminArea",province)
                SPUtils.put("locality",Ct)
                SPUtils.put("subLocality",QU)
                SPUtils.put("featureName",site)

                L.e("minArea==" + province + ",locality=" + Ct + ",subLocality=" + QU)
                L.e("==" + site)
                // tv_location is looked up in the current view hierarchy; when it is absent, the
                // address lines are not read and the saved featureName stays as it is.
                if(findViewById<TextView>(R.id.tv_location) != null){
                    var i=0
                    while (address.getAddressLine(i)!=null){
                        var addr = address.getAddressLine(i)
                        if(i==0 && TextUtils.isEmpty(site)){
                            site = addr
                        }
                        i++
                    }
                    findViewById<TextView>(R.id.tv_location).text = site
                    SPUtils.put("featureName",site)
                }


            }
            override fun onGetLocation(latitude: Double, longitude: Double) {
                // Coordinates arrive separately from the address and are saved on their own.
                SPUtils.put("local_lat",latitude)
                SPUtils.put("local_long",longitude)
            }
        })


    }

}
