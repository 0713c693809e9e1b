/*
 * Shows one of two fixed texts from string resources, chosen by the "code" extra. A missing extra
 * counts as 0, so the privacy policy is shown, and the back arrow only closes the screen.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import com.dalnetix.xyrmembers.R
import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * 服务协议 / 隐私政策
 */
class PrivacyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        img_back.setOnClickListener {
            finish()
        }
        // code 1 is the service agreement, 0 the privacy policy.
        if (intent.getIntExtra("code", 0) == 1) {
            tv_title.setText(R.string.privacy_service_title)
            tv_content.setText(R.string.privacy_service_text)
        } else {
            tv_title.setText(R.string.privacy_policy_title)
            tv_content.setText(R.string.privacy_policy_text)
        }
    }
}
