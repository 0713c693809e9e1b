/*
 * Checks shared helpers under Robolectric: SPUtils reads and writes, BaseActivity's static
 * permission request with its listener, and MainViewPager's swipe switch. The permission test
 * pairs each request with a newly built PrivacyActivity and answers it through
 * onRequestPermissionsResult. The pager test feeds hand-built touch events straight to
 * onTouchEvent.
 */
package com.dalnetix.xyrmembers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import com.dalnetix.xyrmembers.activity.BaseActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.PrivacyActivity
import com.dalnetix.xyrmembers.listener.PermissionListener
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.view.MainViewPager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The shared pieces other screens rest on: preferences, runtime permissions, the main pager. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CoreTest {
    @Before fun server() { TestApi.start() }

    @Test fun preferencesGiveBackWhatCallersRead() {
        // A key that was never set gives back the default.
        assertEquals(true, SPUtils.get("showPermission", true))
        SPUtils.put("showPrivacy", false)
        assertEquals(false, SPUtils.get("showPrivacy", true))
        SPUtils.put("local_lat", 29.56)
        // A Double is stored and read back; toString gives 29.56, whatever type get returns.
        assertEquals("29.56", SPUtils["local_lat", ""].toString())
        SPUtils.put("adminArea", "四川省")
        // Putting null after a value removes that value, so the default comes back.
        SPUtils.put("adminArea", null)
        assertEquals("重庆市", SPUtils.get("adminArea", "重庆市"))
    }

    @Test fun permissionRequestAnsweredDeniedThenGranted() {
        val answers = mutableListOf<Any>()
        val listener = object : PermissionListener {
            override fun onGranted() { answers.add("granted") }
            override fun onDenied(deniedPermission: List<String>) { answers.add(deniedPermission) }
        }
        val wanted = arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        for (grants in listOf(intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED),
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))) {
            // A fresh screen each time: an activity answers a second pending request at once as cancelled.
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java, Intent().putExtra("code", 1)).setup().get()
            // The static call takes no activity; the new PrivacyActivity is the one asked, as its
            // shadow's lastRequestedPermission shows.
            BaseActivity.requestRuntimePermission(wanted, listener)
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(wanted.toList(), asked.requestedPermissions.toList())
            // Round one grants CAMERA and denies ACCESS_FINE_LOCATION; round two grants both.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants)
        }
        // The listener hears onDenied with only the denied permission, then onGranted.
        assertEquals(listOf(listOf(Manifest.permission.ACCESS_FINE_LOCATION), "granted"), answers)
    }

    @Test fun mainPagerRefusesSwipeWhileScrollingIsOff() {
        val pager = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<MainViewPager>(R.id.view_pager)
        // A leftward drag with scrolling off leaves the pager on page 0.
        swipe(pager)
        assertEquals(0, pager.currentItem)
        pager.setCanScroll(true)
        swipe(pager)
        // With scrolling on, the same drag moves the pager to page 1.
        assertEquals(1, pager.currentItem)
    }

    /**
     * Feeds a right-to-left drag from x 300 to 20 at y 200, 10 ms per step, straight to
     * onTouchEvent, and recycles each event after use.
     */
    private fun swipe(v: MainViewPager) {
        val start = SystemClock.uptimeMillis()
        val xs = listOf(300f, 280f, 200f, 100f, 20f)
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val e = MotionEvent.obtain(start, start + i * 10L, action, x, 200f, 0)
            v.onTouchEvent(e)
            e.recycle()
        }
    }
}
