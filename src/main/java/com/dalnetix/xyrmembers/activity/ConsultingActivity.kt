/*
 * Shows a full-window consulting prompt. Its confirm button opens the system dialer with a fixed
 * number, and its cancel button and two close areas just finish the screen. On creation it checks
 * the phone-call permission and, if it is missing, asks for it through the base activity's runtime
 * request before wiring the click handlers in intView.
 */
package com.dalnetix.xyrmembers.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.listener.PermissionListener

class ConsultingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consulting)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        title = ""
        getPermission()
        intView()
    }

    fun intView() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // The dialer is started before finish, so the prompt closes once the dial screen has
            // been launched.
            callPhone("000-00000000")
            finish()
        }
        findViewById<LinearLayout>(R.id.ly_close1).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ly_close2).setOnClickListener { finish() }
    }


    /**
     * 打开拨号界面并填入号码
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data: Uri = Uri.parse("tel:$phoneNum")
        intent.setData(data)
        startActivity(intent)
    }



    /**
     * 检查是否有拨打电话权限，没有则申请
     */
    fun getPermission() {
        val hasPermission = packageManager.checkPermission(Manifest.permission.CALL_PHONE, packageName) == PackageManager.PERMISSION_GRANTED

        // Runtime permission requests exist only from API 23 (M), so on older devices no request
        // is made whatever the check returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            requestRuntimePermission(arrayOf(Manifest.permission.CALL_PHONE), object : PermissionListener {
                override fun onGranted() {}
                override fun onDenied(deniedPermission: MutableList<String>) {}
            })
        }
    }
}
