/*
 * Drives a phone-number verification screen that works in two modes chosen by the intent extra
 * "code". With 1 it binds a phone to the account named by "mem_wechat_uuid"; any other value runs
 * plain registration. The user types a number and requests an SMS code through RequestDao, and a
 * CountTimer then locks the request button for the countdown. The next button checks input
 * lengths, copies the text into the mobile and code_pin fields, and calls the check method for the
 * current mode. On success it opens RegisterInfoActivity; in bind mode a response code of 2
 * instead stores a member uuid and closes both this screen and loginActivity.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.LoginEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity :BaseActivity(){

    // Starts false, so the first tap on the eye icon applies the password mask; each later tap
    // flips between masked and plain text.
    private var isShowPawd: Boolean = false//判断是否显示密码
    // Mode flag read once in onCreate; a missing extra defaults to 0, which takes the registration
    // paths.
    private var code: Int = 0
    private lateinit var mobile: String
    private lateinit var code_pin: String
    private lateinit var pwd: String
    // Holds the running countdown, if any, so a new request, a successful check or onDestroy can
    // cancel it.
    private var countTimer: CountTimer? = null
    private lateinit var mem_wechat_uuid: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        registerActivity=this
        // The lateinit fields get empty values up front so later reads never throw. In
        // registration mode mem_wechat_uuid stays empty and is still passed to
        // RegisterInfoActivity.
        mobile = ""
        code_pin = ""
        pwd = ""
        mem_wechat_uuid = ""
        img_back.setOnClickListener {
            finish()
        }
        tv_title.text = "注册"
        code = this.intent.getIntExtra("code", 0)
        if (code == 1) {
            // The !! throws if bind mode is started without a "mem_wechat_uuid" extra.
            mem_wechat_uuid = this.intent.getStringExtra("mem_wechat_uuid")!!
            L.e("mem_wechat_uuid=$mem_wechat_uuid")
            tv_title.text = "绑定手机"
        }
        intView()
    }

    /*初始化view*/
    fun intView() {
        /*底部布局显示*/
        ly_bottom.visibility = View.VISIBLE
        // In bind mode the bottom layout with the login link is hidden.
        if (code == 1) {
            /*底部布局隐藏*/
            ly_bottom.visibility = View.GONE
        }

        /*登录跳转*/
        tv_login.setOnClickListener {
            var intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)

        }

        /*输入手机号*/
        ed_userPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the phone field holds text.
                if (ed_userPhone.text.length == 0) {
                    img_close.visibility = View.GONE
                } else {
                    img_close.visibility = View.VISIBLE
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        /*手机号删除按钮*/
        img_close.setOnClickListener {
            ed_userPhone.setText("")
            img_close.visibility = View.GONE
        }
        /*密码眼睛按钮*/
        img_pwd.setOnClickListener {
            /*切换密码显示*/
            if (isShowPawd) {
                ed_userPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_pwd.setImageResource(R.mipmap.pwd_xianshi)
            } else {
                ed_userPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_pwd.setImageResource(R.mipmap.pwd_yincang)
            }
            isShowPawd = !isShowPawd
        }
        /*下一步*/
        btn_next.setOnClickListener {
            /*校验手机号*/
            if (ed_userPhone.text.length == 0) {
                ToastCustom.toast("请输入手机号码！")
                return@setOnClickListener
            }
            // Only a minimum length is enforced. A 7-character entry such as "1380013" gets the
            // error toast, while 11 or more characters pass.
            if (ed_userPhone.text.length > 0) {
                if (ed_userPhone.text.length < 11) {
                    ToastCustom.toast("请输入正确的手机号码！")
                    return@setOnClickListener
                }
            }
            /*校验验证码*/
            if (ed_code.text.length == 0) {
                ToastCustom.toast("请输入验证码！")
                return@setOnClickListener
            }
            if (ed_code.text.length > 0) {
                // Same rule for the SMS code: fewer than 6 characters is rejected and longer input
                // passes.
                if (ed_code.text.length < 6) {
                    ToastCustom.toast("请输入正确的验证码！")
                    return@setOnClickListener
                }
            }
            /*调通验证码*/
            mobile = ed_userPhone.text.toString()
            code_pin = ed_code.text.toString()
            if (code == 1) {
                MsmCodeCheckWechart()
            } else {
                MsmCodeCheck()
            }
        }

        /*获取验证码*/
        btnCaptcha.setOnClickListener {
            /*校验手机号*/
            if (ed_userPhone.text.length == 0) {
                ToastCustom.toast("请输入手机号码！")
                return@setOnClickListener
            }
            if (ed_userPhone.text.length > 0) {
                if (ed_userPhone.text.length < 11) {
                    ToastCustom.toast("请输入正确的手机号码！")
                    return@setOnClickListener
                }
            }
            // Same phone validation as the next button. The number is stored before the
            // mode-specific request reads it.
            mobile = ed_userPhone.text.toString()
            if (code == 1) {
                MsmCodeGetWechart()
            } else {
                MsmCodeGet()
            }

        }
    }

    /*注册获取验证码接口*/
    fun MsmCodeGet() {

        RequestDao.getInstance().MsmCodeGet(mobile, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity) {
                ToastCustom.toast(t.desc)
                // The countdown starts only when rcode is 1. Because onFail is empty, a network
                // failure shows nothing and leaves the button usable.
                if (t.rcode == 1) {
                    // 60000 ms with 1000 ms ticks gives roughly one tick per second, from 59s down
                    // to 0s. A timer from an earlier tap is stopped first.
                    countTimer?.cancel()
                    countTimer = CountTimer(60000, 1000)
                    countTimer!!.start()
                }
            }

            // Failures are silently ignored, here and in the other three request callbacks.
            override fun onFail(e: Throwable) {

            }

        })
    }

    /*验证注册验证码*/
    fun MsmCodeCheck() {
        RequestDao.getInstance().MsmCodeCheck(mobile, code_pin, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(data: MsmCodeGetEntity) {
                if (data.rcode == 1) {
                    var intent = Intent(this@RegisterActivity, RegisterInfoActivity::class.java)
                    intent.putExtra("mem_wechat_uuid", mem_wechat_uuid)
                    intent.putExtra("mobile", mobile)
                    startActivity(intent)
                    // After a successful check the countdown is stopped and the button is reset,
                    // so coming back to this screen allows a fresh request at once.
                    if (countTimer != null) {
                        countTimer!!.cancel()
                        btnCaptcha.text = "获取验证码"
                        btnCaptcha.isClickable = true
                    }
                } else {
                    ToastCustom.toast(data.desc)
                }
            }

            override fun onFail(e: Throwable) {


            }
        })
    }

    /*微信获取验证码*/
    fun MsmCodeGetWechart() {
        RequestDao.getInstance().MsmCodeGetWechart(mobile, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(data: MsmCodeGetEntity) {
                ToastCustom.toast(data.desc)
                // The bind-mode request starts the countdown for rcode 1 or 2, unlike the
                // registration request, which accepts only 1.
                if (data.rcode == 1 || data.rcode == 2) {
                    countTimer?.cancel()
                    countTimer = CountTimer(60000, 1000)
                    countTimer!!.start()
                }
            }

            override fun onFail(e: Throwable) {
            }

        })
    }

    /*验证微信验证码*/
    fun MsmCodeCheckWechart() {
        RequestDao.getInstance().MsmCodeCheckWechart(
            mobile,
            code_pin,
            mem_wechat_uuid,
            object : CallBack<LoginEntity>() {
                override fun onSuccess(data: LoginEntity) {
                    if (data.rcode == 1) {
                        var intent = Intent(this@RegisterActivity, RegisterInfoActivity::class.java)
                        intent.putExtra("mem_wechat_uuid", mem_wechat_uuid)
                        intent.putExtra("mobile", mobile)
                        startActivity(intent)
                        if (countTimer != null) {
                            countTimer!!.cancel()
                            btnCaptcha.text = "获取验证码"
                            btnCaptcha.isClickable = true
                        }
                    } else if (data.rcode == 2) {
                        SPUtils.put("accGuId", data.page.content[0].mem_uuid)
                        loginActivity.finish()
                        finish()
                        ToastCustom.toast("登录成功！")
                    } else {
                        ToastCustom.toast(data.desc)
                    }
                }

                override fun onFail(e: Throwable) {
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onTick and onFinish from updating btnCaptcha after the activity is
        // destroyed.
        if (countTimer != null) {
            countTimer!!.cancel()
        }
    }

    // It is an inner class so its callbacks can reach btnCaptcha on the enclosing activity.
    inner class CountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            btnCaptcha.text = "重新发送"
            btnCaptcha.isClickable = true
        }

        /*计时过程显示*/
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates: 59500 ms left gives 59, so the label reads "59s后重新发送".
            val l = millisUntilFinished / 1000
            L.e("Tag", "倒计时=" + l)
            btnCaptcha.text = "" + l + "s后重新发送"
            // The button is made unclickable on every tick. Only onFinish or a successful check
            // makes it clickable again.
            btnCaptcha.isClickable = false
        }
    }

}
