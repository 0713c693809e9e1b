/*
 * Lets a member change their password. A click on the next button checks the three input fields
 * and copies them into the class fields. Only after those checks does it call MemberChangepwd,
 * which sends the account id stored under accGuId with the new and old passwords. The screen
 * closes only when the reply's rcode is 1.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

import kotlinx.android.synthetic.main.activity_change_password.*

/**
 * 修改密码Activity
 */
class ChangePasswordActivity : BaseActivity() {
    // These are filled from the inputs only after every check in the click handler passes.
    // MemberChangepwd reads them, so it must run after they are set.
    private var originalPwd = ""
    private var pwd = ""
    private var confirmPwd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "修改密码"
        intView()
    }

    fun intView() {
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Each of the three fields needs at least 6 characters. The first field that fails
            // shows its toast and ends the click, so a 5-character old password stops the request.
            if (ed_originalPwd.text.isEmpty() || ed_originalPwd.text.length < 6) {
                ToastCustom.toast("请输入正确的密码,密码六位以上！")
                return@setOnClickListener
            }
            if (ed_userPwd.text.isEmpty() || ed_userPwd.text.length < 6) {
                ToastCustom.toast("请输入正确的密码,密码六位以上！")
                return@setOnClickListener
            }
            if (ed_userConfirmPwd.text.isEmpty() || ed_userConfirmPwd.text.length < 6) {
                ToastCustom.toast("请确认密码,密码六位以上！")
                return@setOnClickListener
            }
            originalPwd = ed_originalPwd.text.toString()
            pwd = ed_userPwd.text.toString()
            confirmPwd = ed_userConfirmPwd.text.toString()
            if (originalPwd == pwd) {
                ToastCustom.toast("原始密码与新密码一致，请重新设置新密码！")
                return@setOnClickListener
            }
            if (confirmPwd != pwd) {
                ToastCustom.toast("密码不一致，请确认密码！")
                return@setOnClickListener
            }
            MemberChangepwd()
        }
    }

    /*
  * 修改密码
  * */
    fun MemberChangepwd() {
        val accGuId = SPUtils.get("accGuId", "").toString()
        // confirmPwd goes as the new password, and it equals pwd here because the click handler
        // stops when they differ. The reply's desc is shown whatever its rcode.
        RequestDao.getInstance().MemberChangepwd(accGuId, confirmPwd,
            originalPwd, object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    if (t.rcode == 1) {
                        finish()
                    }
                }

                // A failed request shows no message and leaves the screen open.
                override fun onFail(e: Throwable?) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
