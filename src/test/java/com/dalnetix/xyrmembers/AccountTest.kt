package com.dalnetix.xyrmembers

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.activity.ChangePasswordActivity
import com.dalnetix.xyrmembers.activity.ForgotPasswordActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.activity.MyProfileActivity
import com.dalnetix.xyrmembers.activity.RegisterActivity
import com.dalnetix.xyrmembers.activity.RegisterInfoActivity
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.wxapi.WXEntryActivity
import com.google.android.material.tabs.TabLayout
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Log in, WeChat login, register, bind a phone, forgot / change password, log out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountTest {
    @Before fun server() { TestApi.start() }

    @Test fun logInWithPhoneAndPassword() {
        val mobile = TestApi.newMobile()
        val uuid = TestApi.newMember(mobile = mobile, name = "李四")
        val main = myTab()
        main.tap(R.id.tv_login)
        val login = next<LoginActivity>(main)
        val close = login.findViewById<View>(R.id.img_close)
        login.type(R.id.ed_userPhone, mobile)
        assertEquals(View.VISIBLE, close.visibility)
        login.type(R.id.ed_userPhone, "")
        assertEquals(View.GONE, close.visibility)
        login.type(R.id.ed_userPhone, mobile)
        login.type(R.id.ed_userPwd, "654321")
        assertEquals("手机号或密码错误", login.tapForToast(R.id.btn_login))
        assertFalse(login.isFinishing)
        login.type(R.id.ed_userPwd, "123456")
        assertEquals("登录成功", login.tapForToast(R.id.btn_login))
        assertEquals(uuid, SPUtils.get("accGuId", ""))
        assertTrue(login.isFinishing)
        val name = myTab().findViewById<TextView>(R.id.tv_userName)
        TestApi.waitFor { name.text.toString() == "李四" }
    }

    @Test fun inputChecksStopBeforeTheServer() {
        val login = open<LoginActivity>()
        assertEquals("请输入手机号码！", login.tapToast(R.id.btn_login))
        login.type(R.id.ed_userPhone, "1390000000")
        assertEquals("请输入正确的手机号码！", login.tapToast(R.id.btn_login))
        login.type(R.id.ed_userPhone, "13900000000")
        login.type(R.id.ed_userPwd, "12345")
        assertEquals("请输入正确的密码,密码六位以上！", login.tapToast(R.id.btn_login))
        val register = open<RegisterActivity>()
        register.type(R.id.ed_userPhone, "1390000000")
        assertEquals("请输入正确的手机号码！", register.tapToast(R.id.btnCaptcha))
        register.type(R.id.ed_userPhone, "13900000000")
        register.type(R.id.ed_code, "12345")
        assertEquals("请输入正确的验证码！", register.tapToast(R.id.btn_next))
        val forgot = open<ForgotPasswordActivity>()
        forgot.type(R.id.ed_userPhone, "13900000000")
        forgot.type(R.id.ed_code, "123456")
        forgot.type(R.id.ed_userPwd, "abcdef")
        forgot.type(R.id.ed_userConfirmPwd, "abcdeg")
        assertEquals("密码不一致，请确认密码！", forgot.tapToast(R.id.btn_next))
        val change = open<ChangePasswordActivity>()
        change.type(R.id.ed_originalPwd, "123456")
        change.type(R.id.ed_userPwd, "12345")
        assertEquals("请输入正确的密码,密码六位以上！", change.tapToast(R.id.btn_next))
        change.type(R.id.ed_userPwd, "abcdef")
        change.type(R.id.ed_userConfirmPwd, "abcdeg")
        assertEquals("密码不一致，请确认密码！", change.tapToast(R.id.btn_next))
        TestApi.settle(300)
        assertFalse(forgot.isFinishing || change.isFinishing || login.isFinishing)
    }

    @Test fun registerWithSmsCodeAndProfile() {
        val main = myTab()
        main.tap(R.id.tv_login)
        val login = next<LoginActivity>(main)
        login.tap(R.id.tv_register)
        val register = next<RegisterActivity>(login)
        val mobile = TestApi.newMobile()
        register.type(R.id.ed_userPhone, mobile)
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.img_close).visibility)
        assertEquals("验证码已发送", register.tapForToast(R.id.btnCaptcha))
        register.countingDown()
        register.type(R.id.ed_code, TestApi.smsCode(mobile))
        val info = register.tapForScreen<RegisterInfoActivity>(R.id.btn_next)
        assertEquals(mobile, info.intent.getStringExtra("mobile"))
        assertEquals("", info.intent.getStringExtra("mem_wechat_uuid"))
        info.type(R.id.ed_userName, "王五")
        info.type(R.id.ed_userPwd, "abcdef")
        info.tap(R.id.ed_age)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(1950, 2, 4)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        TestApi.waitFor { info.text(R.id.ed_age) == "1950-03-04" }
        info.tap(R.id.ed_area)
        repeat(3) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) }
        assertEquals("重庆市", info.text(R.id.ed_city))
        assertEquals("渝中区", info.text(R.id.ed_area))
        // An industry ticked and unticked again, and hobbies 0 and 1 ticked, then 0 unticked.
        info.grid(R.id.rv_industry).tapItems(2, 2)
        info.grid(R.id.rv_like).tapItems(0, 1, 0)
        assertEquals("注册成功", info.tapForToast(R.id.btn_submit))
        assertTrue(SPUtils.get("accGuId", "").toString().isNotEmpty())
        assertTrue(info.isFinishing && register.isFinishing && login.isFinishing)
        val name = myTab().findViewById<TextView>(R.id.tv_userName)
        TestApi.waitFor { name.text.toString() == "王五" }
        val profile = open<MyProfileActivity>()
        TestApi.waitFor { profile.text(R.id.ed_userName) == "王五" }
        assertEquals("", profile.text(R.id.ed_professional))
        TestApi.waitFor { profile.grid(R.id.rv_like).ticked() == listOf(1) }
    }

    @Test fun codeRulesRefuseWrongReusedCodeAndRegisteredMobile() {
        val member = TestApi.newMobile()
        TestApi.newMember(mobile = member)
        val register = open<RegisterActivity>()
        register.type(R.id.ed_userPhone, member)
        assertEquals("该手机号已注册，请直接登录", register.tapForToast(R.id.btnCaptcha))
        assertEquals("获取验证码", register.text(R.id.btnCaptcha))
        val mobile = TestApi.newMobile()
        register.type(R.id.ed_userPhone, mobile)
        register.tapForToast(R.id.btnCaptcha)
        val code = TestApi.smsCode(mobile)
        register.type(R.id.ed_code, code.dropLast(1) + (code.last() - '0' + 1) % 10)
        assertEquals("验证码错误或已过期", register.tapForToast(R.id.btn_next))
        register.type(R.id.ed_code, code)
        register.tapForScreen<RegisterInfoActivity>(R.id.btn_next)
        assertEquals("验证码错误或已过期", register.tapForToast(R.id.btn_next))
        assertNull(shadowOf(register).nextStartedActivity)
        val forgot = open<ForgotPasswordActivity>()
        forgot.type(R.id.ed_userPhone, TestApi.newMobile())
        assertEquals("该手机号未注册", forgot.tapForToast(R.id.btnCaptcha))
    }

    @Test fun weChatReplyLogsInBoundMemberOrOpensPhoneBinding() {
        val mobile = TestApi.newMobile()
        val uuid = TestApi.newMember(mobile = mobile)
        val code = "wx-" + System.nanoTime()
        val login = weChatLogin()
        val bind = next<RegisterActivity>(weChatReply(code))
        assertEquals(1, bind.intent.getIntExtra("code", 0))
        assertTrue(bind.intent.getStringExtra("mem_wechat_uuid")!!.isNotEmpty())
        assertEquals("绑定手机", bind.text(R.id.tv_title))
        bind.type(R.id.ed_userPhone, mobile)
        assertEquals("验证码已发送", bind.tapForToast(R.id.btnCaptcha))
        bind.countingDown()
        bind.type(R.id.ed_code, TestApi.smsCode(mobile))
        assertEquals("登录成功！", bind.tapForToast(R.id.btn_next))
        assertEquals(uuid, SPUtils.get("accGuId", ""))
        assertTrue(bind.isFinishing && login.isFinishing)
        // Next time the same WeChat account logs straight in.
        SPUtils.put("accGuId", "")
        val again = weChatLogin()
        val wx = weChatReply(code)
        assertEquals(uuid, SPUtils.get("accGuId", ""))
        assertTrue(again.isFinishing)
        assertNull(shadowOf(wx).nextStartedActivity)
    }

    @Test fun bindNewPhoneRegistersTheWeChatAccount() {
        val code = "wx-" + System.nanoTime()
        weChatLogin()
        val bind = next<RegisterActivity>(weChatReply(code))
        val mobile = TestApi.newMobile()
        bind.type(R.id.ed_userPhone, mobile)
        bind.tapForToast(R.id.btnCaptcha)
        bind.type(R.id.ed_code, TestApi.smsCode(mobile))
        val info = bind.tapForScreen<RegisterInfoActivity>(R.id.btn_next)
        assertEquals(bind.intent.getStringExtra("mem_wechat_uuid"), info.intent.getStringExtra("mem_wechat_uuid"))
        info.type(R.id.ed_userName, "孙七")
        info.type(R.id.ed_age, "1948-05-06")
        info.type(R.id.ed_userPwd, "abcdef")
        assertEquals("注册成功", info.tapForToast(R.id.btn_submit))
        val uuid = SPUtils.get("accGuId", "")
        SPUtils.put("accGuId", "")
        weChatLogin()
        weChatReply(code)
        assertEquals(uuid, SPUtils.get("accGuId", ""))
    }

    @Test fun forgotPasswordThenLogInWithTheNewOne() {
        val mobile = TestApi.newMobile()
        TestApi.newMember(mobile = mobile)
        val login = open<LoginActivity>()
        login.tap(R.id.tv_forgotPassword)
        val forgot = next<ForgotPasswordActivity>(login)
        forgot.type(R.id.ed_userPhone, mobile)
        assertEquals("验证码已发送", forgot.tapForToast(R.id.btnCaptcha))
        forgot.type(R.id.ed_code, TestApi.smsCode(mobile))
        forgot.type(R.id.ed_userPwd, "newpass")
        forgot.type(R.id.ed_userConfirmPwd, "newpass")
        assertEquals("密码已重置，请重新登录", forgot.tapForToast(R.id.btn_next))
        assertTrue(forgot.isFinishing)
        login.type(R.id.ed_userPhone, mobile)
        login.type(R.id.ed_userPwd, "newpass")
        assertEquals("登录成功", login.tapForToast(R.id.btn_login))
    }

    @Test fun changePasswordChecksTheOldOne() {
        SPUtils.put("accGuId", TestApi.newMember())
        val main = myTab()
        main.tap(R.id.ly_chagePwd)
        val change = next<ChangePasswordActivity>(main)
        change.type(R.id.ed_originalPwd, "000000")
        change.type(R.id.ed_userPwd, "7654321")
        change.type(R.id.ed_userConfirmPwd, "7654321")
        assertEquals("原密码错误", change.tapForToast(R.id.btn_next))
        assertFalse(change.isFinishing)
        change.type(R.id.ed_originalPwd, "123456")
        assertEquals("密码修改成功", change.tapForToast(R.id.btn_next))
        assertTrue(change.isFinishing)
    }

    @Test fun logOutFromMyTab() {
        SPUtils.put("accGuId", TestApi.newMember(name = "赵六"))
        val main = myTab()
        TestApi.waitFor { main.text(R.id.tv_userName) == "赵六" }
        main.tap(R.id.ly_back)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("您是否需要退出登录？", dialog.findViewById<TextView>(R.id.tv_dialogContent).text.toString())
        dialog.findViewById<View>(R.id.btn_dialogSubmit).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("", SPUtils.get("accGuId", ""))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_login).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ry_userInfo).visibility)
    }

    private inline fun <reified T : Activity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** Builds the screen [from] started, which must be a [T]. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return open(intent)
    }

    private inline fun <reified T : Activity> Activity.tapForScreen(id: Int): T {
        tap(id)
        TestApi.waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return next(this)
    }

    /** The main screen on its My tab. */
    private fun myTab(): MainActivity {
        val main = open<MainActivity>()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        TestApi.settle()
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    /** The login screen after a tap on WeChat login, which sets Common.wx_api. */
    private fun weChatLogin(): LoginActivity {
        val login = open<LoginActivity>()
        assertEquals("您的设备未安装微信客户端", login.tapToast(R.id.img_wx_login))
        return login
    }

    /** Hands WXEntryActivity WeChat's answer to the login request, as WeChat would. */
    private fun weChatReply(code: String): WXEntryActivity {
        val wx = open<WXEntryActivity>()
        wx.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; state = "diandi_wx_login"; this.code = code })
        TestApi.waitFor { wx.isFinishing }
        return wx
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.grid(id: Int) = findViewById<RecyclerView>(id)

    private fun Activity.tapToast(id: Int): String? {
        ShadowToast.reset()
        tap(id)
        return ShadowToast.getTextOfLatestToast()
    }

    /** Taps [id] and waits for the toast of the server's reply. */
    private fun Activity.tapForToast(id: Int): String {
        ShadowToast.reset()
        tap(id)
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun Activity.countingDown() {
        val button = findViewById<TextView>(R.id.btnCaptcha)
        TestApi.waitFor { button.text.endsWith("s后重新发送") }
        assertFalse(button.isClickable)
    }

    private fun RecyclerView.tapItems(vararg items: Int) =
        items.forEach { getChildAt(it).findViewById<View>(R.id.tvItemName).performClick() }

    private fun RecyclerView.ticked() = (0 until childCount).filter {
        getChildAt(it).findViewById<TextView>(R.id.tvItemName).currentTextColor == Color.WHITE
    }
}
