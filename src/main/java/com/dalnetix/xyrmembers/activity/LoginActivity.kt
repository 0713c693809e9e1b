/*
 * Handles sign-in by phone number and password, with links to registration and password recovery,
 * plus a WeChat authorization request. onCreate inflates the layout, and intView wires every
 * control. The login button calls Login, which checks the fields locally before sending them
 * through RequestDao. A reply whose rcode is 1 saves the member's uuid under "accGuId" in SPUtils
 * and closes the screen. The eye icon flips isShowPawd, which holds the mode the next tap will
 * apply.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.LoginEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {

    // Starts false, so the first tap on the eye icon masks the password; after that each tap
    // alternates between masked and shown.
    private var isShowPawd=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginActivity = this
        setContentView(R.layout.activity_login)
        intView()
    }

    // Creates a new WeChat API object in Common.wx_api and registers the app id with it; this runs
    // on every WeChat button tap, before the install check that relies on that object.
    private fun regToWx() {
        Common.wx_api=WXAPIFactory.createWXAPI(this, Common.APP_ID, true)
        // 将该app注册到微信
        Common.wx_api.registerApp(Common.APP_ID)
    }
     fun intView() {
         img_back.setOnClickListener(object:View.OnClickListener{
             override fun onClick(p0: View?) {
                 finish()
             }

         })
         tv_title.text = "登录"
         tv_register.setOnClickListener(object:View.OnClickListener{
             override fun onClick(p0: View?) {
                 var intent= Intent(this@LoginActivity,RegisterActivity::class.java)
                 intent.putExtra("code",0)
                 startActivity(intent)
             }
         })

         img_pwd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (isShowPawd) {
                    ed_userPwd.transformationMethod = HideReturnsTransformationMethod.getInstance();
                    img_pwd.setImageResource(R.mipmap.pwd_xianshi);
                } else {
                    ed_userPwd.transformationMethod = PasswordTransformationMethod.getInstance();
                    img_pwd.setImageResource(R.mipmap.pwd_yincang);
                }
                isShowPawd = !isShowPawd

                // Moves the cursor back to the end of the text after the transformation changes.
                ed_userPwd.setSelection(ed_userPwd.text.length)
            }

        })

         ed_userPhone.addTextChangedListener(object : TextWatcher {
             override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

             }

             override fun afterTextChanged(p0: Editable?) {
                 // The clear button is shown only while the phone field holds text.
                 if (ed_userPhone.text.length == 0) {

                     img_close.visibility = View.GONE

                 } else {
                     img_close.visibility = View.VISIBLE

                 }
             }

             override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


             }

         })
         img_close.setOnClickListener(object: View.OnClickListener{
             override fun onClick(p0: View?) {
                 // Emptying the field also fires afterTextChanged, which hides the button as well.
                 ed_userPhone.setText("")
                 img_close.visibility = View.GONE


             }
         })

         btn_login.setOnClickListener(object:View.OnClickListener{
             override fun onClick(p0: View?) {
                 Login()
             }
         })

         tv_forgotPassword.setOnClickListener(object:View.OnClickListener{
             override fun onClick(p0: View?) {
                 var intent= Intent(this@LoginActivity,ForgotPasswordActivity::class.java)
                 startActivity(intent)
             }
         })


         img_wx_login.setOnClickListener(object:View.OnClickListener{
             override fun onClick(p0: View?) {
                 regToWx()
                 // send oauth request
                 if(!Common.wx_api.isWXAppInstalled()) {
                     ToastCustom.toast("您的设备未安装微信客户端")

                 }else{
                     // Asks WeChat for user-info authorization; the state string travels with the
                     // request, and the answer is not handled in this class.
                     val req = SendAuth.Req()
                     req.scope = "snsapi_userinfo"
                     req.state = "diandi_wx_login"
                     Common.wx_api.sendReq(req)

                 }
             }
         })
     }




    /**
     * 登录
     */
    fun Login() {
        // Checks run in order and stop at the first failure: 0 digits, then 1 to 10 digits (so a
        // 7-digit entry is rejected), then a password shorter than 6 characters; 11 or more digits
        // pass.
        if(ed_userPhone.text.length==0){
            ToastCustom.toast("请输入手机号码！")
            return
        }

        if(ed_userPhone.text.length > 0 && ed_userPhone.text.length < 11){
            ToastCustom.toast("请输入正确的手机号码！")
            return

        }

        if(ed_userPwd.text.length ==0 ||ed_userPwd.text.length < 6){
            ToastCustom.toast("请输入正确的密码,密码六位以上！")
            return

        }
        // Sends the phone and password text as typed; a transport failure only shows a retry
        // toast.
        RequestDao.getInstance().Login(ed_userPhone.text.toString(), ed_userPwd.text.toString(), object : CallBack<LoginEntity>() {
            override fun onFail(e: Throwable?) {
                ToastCustom.toast("请求失败，请稍后重试")
            }

            override fun onSuccess(t: LoginEntity?) {

                L.e("t="+t)
                // The server's desc is shown for every reply, successful or not; a null reply
                // throws here.
                ToastCustom.toast(t!!.desc)
                if(t.rcode==1){

                    // Only rcode 1 with a non-null content list logs in: the first entry's
                    // mem_uuid is saved under "accGuId" and the screen closes; otherwise it stays
                    // open.
                    if(t.page.content != null){
                        SPUtils.put("accGuId",t.page.content.get(0).mem_uuid)
                        finish()
                    }

                }

            }

        })
    }



}
