/*
 * Shows a first-launch consent screen, or forwards straight to MainActivity once consent has been
 * stored. onCreate reads the "showPrivacy" preference. When it is false, the activity starts
 * MainActivity and finishes. Otherwise it reveals the consent views and wires their listeners. The
 * two underlined links open PrivacyActivity, the check image toggles isImgCheck, and the submit
 * button writes false to "showPrivacy" while isImgCheck is true, so the next launch takes the
 * forwarding branch.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class ShowPrivacyActivity : AppCompatActivity() {
    /**
     * Holds the consent box state and starts as true, so submitting without touching the box is
     * accepted; only the img_check click handler flips it and swaps the image to match.
     */
    var isImgCheck = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_privacy)

        try {
            // MATCH_PARENT for width and height, so the window fills the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // A null from SPUtils falls back to the string "true". toBoolean then yields true only
            // for the text "true" (ignoring case), so any other stored value skips the screen.
            var showPrivacy = SPUtils.get("showPrivacy", true) ?: "true"
            var isSHowPirvacy = showPrivacy.toString().toBoolean()
            if (!isSHowPirvacy) {
                var intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                findViewById<ImageView>(R.id.img_bg).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ly_bottom).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_sub).visibility = View.VISIBLE
                // OR-ing in UNDERLINE_TEXT_FLAG keeps whatever paint flags the view already had.
                findViewById<TextView>(R.id.tv_fwxy).paint.flags = findViewById<TextView>(R.id.tv_fwxy).paint.flags or Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.tv_yszc).paint.flags = findViewById<TextView>(R.id.tv_yszc).paint.flags or Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.tv_fwxy).setOnClickListener {
                    run {
                        var intent = Intent(this, PrivacyActivity::class.java)
                        // The two links differ only in this extra: 1 for tv_fwxy, 0 for tv_yszc.
                        intent.putExtra("code", 1)
                        startActivity(intent)
                    }
                }
                findViewById<TextView>(R.id.tv_yszc).setOnClickListener {
                    run {
                        var intent = Intent(this, PrivacyActivity::class.java)
                        intent.putExtra("code", 0)
                        startActivity(intent)
                    }
                }
                findViewById<ImageView>(R.id.img_check).setOnClickListener {

                    if (isImgCheck) {
                        isImgCheck = false
                        findViewById<ImageView>(R.id.img_check).setImageResource(R.mipmap.weicheck)
                    } else {
                        isImgCheck = true
                        findViewById<ImageView>(R.id.img_check).setImageResource(R.mipmap.yicheck)
                    }

                }
                findViewById<Button>(R.id.btn_sub).setOnClickListener {
                    try {
                        if (isImgCheck) {

                            // Storing false is what makes the check above forward directly on
                            // later launches.
                            SPUtils.put("showPrivacy", false)
                            var intent = Intent(this, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            ToastCustom.toast("请阅读并勾选后体验！")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SPUtils.put("showPrivacy", false)
                        var intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
}
