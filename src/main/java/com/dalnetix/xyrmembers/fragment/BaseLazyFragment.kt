package com.dalnetix.xyrmembers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The pager resumes only its current page, so resume and pause mark a page shown and hidden. The
 * first show gets onFirstVisibleToUser; every later one, also on return from another activity,
 * gets onVisibleToUser.
 */
abstract class BaseLazyFragment : Fragment() {
    private var isFirstVisible = true

    abstract fun getContentViewLayoutID(): Int

    abstract fun onFirstVisibleToUser()

    open fun onVisibleToUser() {}

    open fun onInvisibleToUser() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentViewLayoutID(), container, false)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstVisible) {
            isFirstVisible = false
            onFirstVisibleToUser()
        } else {
            onVisibleToUser()
        }
    }

    override fun onPause() {
        super.onPause()
        onInvisibleToUser()
    }
}
