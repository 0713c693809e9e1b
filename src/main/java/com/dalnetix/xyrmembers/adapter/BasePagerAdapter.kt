/*
 * Pages a fixed list of fragments in a ViewPager. Before it takes a new list, it swaps in any
 * fragment the FragmentManager already holds for the same container and page, such as one restored
 * after the activity is recreated. Lookups use the tag format that FragmentPagerAdapter gives the
 * fragments it adds.
 */
package com.dalnetix.xyrmembers.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BasePagerAdapter(private val fm: FragmentManager,behavior:Int) :
    FragmentPagerAdapter(fm,behavior) {
    private var mFragments: MutableList<Fragment> = ArrayList()

    constructor(fm: FragmentManager) : this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun setFragments(container: ViewGroup, fragments: MutableList<Fragment>) {
        for (i in fragments.indices) {
            //复用FragmentManager中已存在的fragment
            val fragment = findFragment(container.id, i)
            if (fragment != null) {
                // The caller's list is changed in place and then kept as the adapter's list.
                fragments[i] = fragment
            }
        }
        mFragments = fragments
    }

    private fun findFragment(viewId: Int, position: Int): Fragment? {
        // With the default item id equal to the position, page 1 in a container with id 42 gives
        // the tag android:switcher:42:1.
        val tag: String = makeFragmentName(viewId, getItemId(position))
        return fm.findFragmentByTag(tag)
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }

}
