/*
 * Lets a user reset a password by phone. The code button checks the phone field, starts a
 * 60-second resend countdown and asks the server to send a verification code. The next button
 * checks phone, code and both password fields in order and then submits them. The handlers copy
 * the checked values into mobile, code_pin, pwd and confirmPwd, and the request methods read them
 * from there, so each handler sets them before it calls. The server's desc is shown as a toast,
 * and a reset reply with rcode 1 closes the screen.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.os.CountDownTimer
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_forgot_password.*

/**
 * 描述 忘记密码
 */
class ForgotPasswordActivity : BaseActivity() {

    // These are filled only by the click handlers just before a request; the request methods read
    // them instead of the text fields.
    private var mobile: String = ""
    private var code_pin: String = ""
    private var pwd: String = ""
    private var confirmPwd: String = ""
    // Null until the first code request; it is kept so a later tap or onDestroy can cancel the
    // running countdown.
    private var countTimer: CountTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        img_back.setOnClickListener {
            finish()
        }
        tv_title.text = "忘记密码"
        intView()
    }

    /**
     * description：初始化控件
     */
    fun intView() {
        //判断是否输入正确
        btn_next.setOnClickListener {
            // The phone must be non-empty and at least 11 characters long; longer input passes,
            // and no digit check is made here.
            if (ed_userPhone.getText().length == 0) {
                ToastCustom.toast("请输入手机号码！")
                return@setOnClickListener
            } else if (ed_userPhone.getText().length > 0) {
                if (ed_userPhone.getText().length < 11) {
                    ToastCustom.toast("请输入正确的手机号码！")
                    return@setOnClickListener
                }
            }
            // The code needs at least 6 characters, so for example 5 characters shows the
            // wrong-code toast.
            if (ed_code.getText().length == 0) {
                ToastCustom.toast("请输入验证码！")
                return@setOnClickListener
            } else if (ed_code.getText().length > 0) {
                if (ed_code.getText().length < 6) {
                    ToastCustom.toast("请输入正确的验证码！")
                    return@setOnClickListener
                }
            }
            // Both password fields need at least 6 characters before they are compared, so the
            // mismatch toast only appears when both entries are long enough.
            if (ed_userPwd.getText().length == 0 || ed_userPwd.getText().length < 6) {
                ToastCustom.toast("请输入正确的密码,密码六位以上！")
                return@setOnClickListener
            }
            if (ed_userConfirmPwd.getText().length == 0
                || ed_userConfirmPwd.getText().length < 6) {
                ToastCustom.toast("请确认密码,密码六位以上！")
                return@setOnClickListener
            }
            pwd = ed_userPwd.getText().toString();
            confirmPwd = ed_userConfirmPwd.getText().toString();
            if (confirmPwd != pwd) {
                ToastCustom.toast("密码不一致，请确认密码！")
                return@setOnClickListener
            }
            // Phone and code are copied only after every check passes, so a rejected click leaves
            // the values from an earlier attempt in place.
            mobile = ed_userPhone.getText().toString();
            code_pin = ed_code.getText().toString();
            MemberForgetpwd();

        }
        btnCaptcha.setOnClickListener {
            if (ed_userPhone.getText().length == 0) {
                ToastCustom.toast("请输入手机号码！")
                return@setOnClickListener
            } else if (ed_userPhone.getText().length > 0) {
                if (ed_userPhone.getText().length < 11) {
                    ToastCustom.toast("请输入正确的手机号码！")
                    return@setOnClickListener
                }
            }

            mobile = ed_userPhone.getText().toString();
            // Each tap starts a new 60-second timer that ticks once per second, after stopping the
            // one before; onTick keeps the button unclickable until onFinish re-enables it.
            countTimer?.cancel()
            countTimer = CountTimer(60000, 1000);
            countTimer!!.start();
            MsmCodeForget()
        }
    }

    // Drives the resend button's label; the total time and the tick interval are both in
    // milliseconds.
    inner class CountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        //倒计时结束后回调接口
        override fun onFinish() {
            btnCaptcha.setText("重新发送");
            btnCaptcha.setClickable(true);
        }

        //计时过程显示
        override fun onTick(millisUntilFinished: Long) {
            // Integer division gives whole seconds, so 59400 ms left shows as 59.
            val times = millisUntilFinished / 1000
            L.e("Tag", "倒计时=" + times)
            btnCaptcha.setText(times.toString() + "s后重新发送");
            btnCaptcha.setClickable(false);
        }
    }

    //获取验证码服务
    fun MsmCodeForget() {
        // The countdown is already running when this request goes out, and a failed request leaves
        // it running with no message.
        RequestDao.getInstance().MsmCodeForget(mobile, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                ToastCustom.toast(t!!.desc)
            }

            override fun onFail(e: Throwable?) {

            }
        })
    }

    //-------------------------忘记密码--------------------------
    fun MemberForgetpwd() {
        // confirmPwd is sent as the new password and equals pwd after the click handler's check; a
        // reply with any rcode other than 1 only shows desc and keeps the screen open.
        RequestDao.getInstance()
            .MemberForgetpwd(mobile, confirmPwd, code_pin, object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    if (t!!.rcode == 1) {
                        finish()
                    }
                }

                override fun onFail(e: Throwable?) {
                    ToastCustom.toast("请求失败，请稍后重试")
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no tick or finish touches the button after the screen is
        // destroyed.
        countTimer?.cancel()
    }


}
