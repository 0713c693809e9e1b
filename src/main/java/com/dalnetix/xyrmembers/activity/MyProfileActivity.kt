/*
 * Shows the member profile as three fragments in one pager, switched by the three header tabs.
 * onCreate builds the fragments once, then inView wires up the pager and tabs and opens the first
 * page through setMenu.
 */
package com.dalnetix.xyrmembers.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.BasePagerAdapter
import com.dalnetix.xyrmembers.fragment.AttachmentFragment
import com.dalnetix.xyrmembers.fragment.BasicInformationFragment
import com.dalnetix.xyrmembers.fragment.FamilyInformationFragment
import kotlinx.android.synthetic.main.activity_my_profile.*

//我的资料
class MyProfileActivity : BaseActivity() {
    private lateinit var mFragments: MutableList<Fragment>
    private lateinit var mPagerAdapter: BasePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)

        // The order fixes the page index each tab uses: 0, 1 and 2.
        mFragments = mutableListOf(
            BasicInformationFragment(), FamilyInformationFragment(),AttachmentFragment()
        )

        inView()
    }

    fun inView() {
        tv_title.text = "我的资料"
        img_back.setOnClickListener {
            finish()
        }

        // ViewPager & Adapter
        mPagerAdapter = BasePagerAdapter(supportFragmentManager)
        // The adapter is given the pager and the fragment list before it is attached to the pager.
        mPagerAdapter.setFragments(view_pager, mFragments)

        view_pager.adapter = mPagerAdapter

        view_pager.setSmoothScroll(false)
        view_pager.setCanScroll(false)
        // The offscreen limit equals the fragment count, 3, so no page is farther than that from
        // the current one and all of them stay loaded.
        view_pager.setOffscreenPageLimit(mFragments.size)

        //默认显示基本信息
        setMenu(0)
        ly_jbInfo.setOnClickListener {
            setMenu(0)
        }

        ly_jsInfo.setOnClickListener {
            setMenu(1)
        }

        ly_fjInfo.setOnClickListener {
            setMenu(2)
        }

    }

    // Resets all three tabs to the dark color with their indicators hidden, moves the pager to
    // code, then highlights only the matching tab; a code other than 0, 1 or 2 leaves every tab
    // unhighlighted.
    fun setMenu(code: Int) {
        tv_jbInfo.setTextColor(Color.parseColor("#ff6b3400"))
        tv_jsInfo.setTextColor(Color.parseColor("#ff6b3400"))
        tv_fjInfo.setTextColor(Color.parseColor("#ff6b3400"))

        tv_jbx.visibility = View.INVISIBLE
        tv_jsx.visibility = View.INVISIBLE
        tv_fjx.visibility = View.INVISIBLE

        view_pager.setCurrentItem(code)

        when (code) {
            0 -> {
                tv_jbInfo.setTextColor(Color.parseColor("#ffffff"))

                tv_jbx.visibility = View.VISIBLE
            }
            1 -> {
                tv_jsInfo.setTextColor(Color.parseColor("#ffffff"))

                tv_jsx.visibility = View.VISIBLE
            }
            2 -> {
                tv_fjInfo.setTextColor(Color.parseColor("#ffffff"))

                tv_fjx.visibility = View.VISIBLE
            }
        }
    }
}
