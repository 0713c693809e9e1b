/*
 * Base for the app's screens: every BaseActivity adds itself to ActivityCollector in onCreate and
 * removes itself in onDestroy. The companion asks for runtime permissions on whichever activity
 * ActivityCollector reports on top. Only permissions still missing are requested, under request
 * code 1. The answer arrives in that activity's onRequestPermissionsResult, which reports to the
 * static listener.
 */
package com.dalnetix.xyrmembers.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalnetix.xyrmembers.collector.ActivityCollector
import com.dalnetix.xyrmembers.listener.PermissionListener

open class BaseActivity : AppCompatActivity() {

    companion object {
        // Set by the login and registration screens so that later steps can close them.
        lateinit var loginActivity: Activity
        lateinit var registerActivity: Activity

        /**
         * Holds only the latest listener; a second request made before the first is answered
         * replaces it.
         */
        private var mListener: PermissionListener? = null

        /**
         * Asks the top activity for the permissions not yet granted. All granted already answers
         * onGranted at once; otherwise the answer comes from onRequestPermissionsResult.
         */
        @JvmStatic
        fun requestRuntimePermission(permissions: Array<String>, listener: PermissionListener) {
            // With no activity on top the call returns at once and the listener is never called.
            val topActivity = ActivityCollector.getTopActivity() ?: return
            mListener = listener
            val permissionList = ArrayList<String>()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(topActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission)
                }
            }
            if (permissionList.isEmpty()) {
                listener.onGranted()
            } else {
                ActivityCompat.requestPermissions(topActivity, permissionList.toTypedArray(), 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the superclass alone.
        if (requestCode == 1) {
            val deniedPermissions = ArrayList<String>()
            // grantResults and permissions share indices, so each refused result names its
            // permission; e.g. two asked and the second refused gives a one-item list.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i])
                }
            }
            if (deniedPermissions.isEmpty()) {
                mListener?.onGranted()
            } else {
                mListener?.onDenied(deniedPermissions)
            }
        }
    }
}
