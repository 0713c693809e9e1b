/*
 * Shows the about screen: the installed version name, an update check, and two underlined links
 * that each open PrivacyActivity with a different "code" extra. onCreate sets the layout and then
 * calls intView, which wires every view. The order matters because the synthetic view properties
 * look views up in the inflated layout. The update button stores a "showUpdateApk" flag in SPUtils
 * before it starts CheckUpAPK.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.checkupdate.CheckUpAPK
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // This call must come after setContentView, because every synthetic view used in intView
        // is found in that layout.
        intView()
    }

    fun intView() {
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        tv_title.setText("关于")
        try {
            val packageName = this.packageName
            val packageManager = this.packageManager
            // The app reads its own package with flags 0. If the lookup throws
            // NameNotFoundException, the trace is printed and the version text keeps its layout
            // value. A versionName of "1.2.0" is shown as "V1.2.0".
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            val version = packInfo.versionName //版本名称
            tv_versionName.setText("V"+version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        tv_checkupdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                L.e("==")
                // The flag is written before the check starts, so it is already stored when
                // CheckUpAPK runs.
                SPUtils.put("showUpdateApk", true)
                CheckUpAPK(this@AboutActivity, 0).checkUpdate()
            }

        })
        // The underline flag is added to the paint's flags, so anti-aliasing and the rest stay.
        tv_fwxy.paint.flags = tv_fwxy.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tv_yszc.paint.flags = tv_yszc.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tv_fwxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The two links build the same intent and differ only in the "code" extra: tv_fwxy
                // sends 1 and tv_yszc sends 0.
                val zc = Intent(this@AboutActivity, PrivacyActivity::class.java)
                zc.putExtra("code", 1)
                startActivity(zc)
            }
        })
        tv_yszc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val xy = Intent(this@AboutActivity, PrivacyActivity::class.java)
                xy.putExtra("code", 0)
                startActivity(xy)
            }
        })
    }


}
