/*
 * Shows the orders as two pages hosted in a MainViewPager, switched by tapping two tab rows.
 * onCreate builds the fragment list, and inView hands it to the pager adapter and wires the tabs.
 * setMenu keeps the tab colours, the underline views and the pager's current page in step.
 */
package com.dalnetix.xyrmembers.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.BasePagerAdapter
import com.dalnetix.xyrmembers.fragment.AllOrderFragment
import com.dalnetix.xyrmembers.fragment.ToEvaluationFragment
import com.dalnetix.xyrmembers.view.MainViewPager

class MyOrderActivity : BaseActivity() {
    private lateinit var mFragments:MutableList<Fragment>
    private lateinit var mPagerAdapter: BasePagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        // Order matters: index 0 is AllOrderFragment and index 1 is ToEvaluationFragment, matching
        // the indexes setMenu uses.
        mFragments = mutableListOf(AllOrderFragment(),ToEvaluationFragment())
        inView()
    }
    fun inView() {
        findViewById<TextView>( R.id.tv_title).text = "我的订单"
        findViewById<ImageView>( R.id.img_back).setOnClickListener {
            finish()
        }
        mPagerAdapter = BasePagerAdapter(supportFragmentManager)
        // The fragments are handed to the adapter before the adapter is attached to the pager.
        mPagerAdapter.setFragments(findViewById<MainViewPager>(R.id.viewpager_order), mFragments)
        findViewById<MainViewPager>(R.id.viewpager_order).adapter = mPagerAdapter
        findViewById<MainViewPager>(R.id.viewpager_order).setSmoothScroll(false)
        findViewById<MainViewPager>(R.id.viewpager_order).setCanScroll(false)
        // Set to the fragment count, 2, so neither page falls outside the offscreen limit.
        findViewById<MainViewPager>(R.id.viewpager_order).setOffscreenPageLimit(mFragments.size)
        // Opens on the first page with its tab highlighted.
        setMenu(0)
        findViewById<LinearLayout>(R.id.ly_all).setOnClickListener { setMenu(0) }
        findViewById<LinearLayout>(R.id.ly_evaluation).setOnClickListener { setMenu(1) }
    }
    // 切换界面
    fun setMenu(code:Int) {
        // Both tabs are first reset to the unselected colour with their indicators hidden, so only
        // the chosen tab ends up highlighted.
        findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ff6b3400"));
        findViewById<TextView>(R.id.tv_evaluation).setTextColor(Color.parseColor("#ff6b3400"));
        findViewById<TextView>(R.id.tv_allx).setVisibility(View.INVISIBLE);
        findViewById<TextView>(R.id.tv_evaluationx).setVisibility(View.INVISIBLE);
        findViewById<MainViewPager>(R.id.viewpager_order).setCurrentItem(code)
        // For example, setMenu(1) leaves tv_all in #ff6b3400, turns tv_evaluation white and shows
        // tv_evaluationx. A code other than 0 or 1 still requests that page but leaves both tabs
        // unselected.
        when (code) {
            0 ->{
                findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_allx).setVisibility(View.VISIBLE)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_evaluation).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_evaluationx).setVisibility(View.VISIBLE)

            }
        }
    }
}
