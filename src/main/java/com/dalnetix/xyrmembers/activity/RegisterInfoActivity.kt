/*
 * Collects a new member's profile details on one screen and sends them as a registration request.
 * onCreate loads the industry and hobby option lists from Common and reads the phone number and
 * WeChat id passed in the Intent. It then calls inView, which wires the grids, pickers and buttons
 * so that taps write straight into the mem_ fields. MsmCodeCheck validates the form, reads the
 * remaining text fields and calls RequestDao.MemberRegist. When the response has rcode 1, it
 * stores the result under "accGuId" and closes registerActivity, loginActivity and this screen.
 */
package com.dalnetix.xyrmembers.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.CommInfoAdapter
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.collector.ActivityCollector
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.PickerViewUtil
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class RegisterInfoActivity : BaseActivity() {
    private var industryAdapter: CommInfoAdapter? = null
    private var likeAdapter: CommInfoAdapter? = null
    /**
     * Read by the password icon handler before it flips the flag, so the first tap applies
     * masking.
     */
    private var isShowPawd = false
    private var mem_mobile: String = ""
    private var mem_pwd: String = ""

    /**
     * The adapters get these same list objects, so the click handlers toggle isChecked here and
     * then refresh the whole grid.
     */
    var industrylist = ArrayList<InfoBean>()
    var likelist = ArrayList<InfoBean>()
    var selectOptions1: Int = 21
    var selectOptions2: Int = 0
    var selectOptions3: Int = 0
    private var mem_wechat_uuid: String = ""
    private var mem_name = ""//真实姓名
    private var mem_sex = "M"//性别（M：男，F：女）
    private var mem_birthday = ""//出生日期
    private var mem_industry = ""//行业标签
    private var mem_region = ""//区域/城市
    private var mem_home_address = ""//住宅地址
    private var mem_hobby = ""//兴趣爱好，逗号分隔
    private var link_mem_mobile = ""//推荐人手机号码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_info)
        industrylist.addAll(Common.getIndustry())
        likelist.addAll(Common.getLike())
        // Both extras must be present, because !! throws NullPointerException when the Intent
        // lacks either key.
        mem_mobile = intent.getStringExtra("mobile")!!
        mem_wechat_uuid = intent.getStringExtra("mem_wechat_uuid")!!
        inView()
    }

    fun inView() {

        findViewById<TextView>(R.id.tv_title).setText("完善用户信息")
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //---------------------------------行业--------------------------------------------------
        industryAdapter = CommInfoAdapter(industrylist, this)
        findViewById<RecyclerView>(R.id.rv_industry).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_industry).adapter = industryAdapter
        industryAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //1.先更新自己
                industrylist[position].isChecked = !industrylist[position].isChecked
                // Tapping the selected item again unchecks it and clears mem_industry, so no
                // industry can be chosen.
                mem_industry = if (industrylist[position].isChecked) industrylist[position].value!! else ""
                //2.再查找原来选中的,并更新原来选中的!
                for (i in 0 until industrylist.size) {
                    if (i != position) {
                        industrylist[i].isChecked = false
                    }
                }
                industryAdapter!!.notifyDataSetChanged()//通知适配器更新!
            }
        })

        //---------------------------------爱好--------------------------------------------------
        likeAdapter = CommInfoAdapter(likelist, this)
        findViewById<RecyclerView>(R.id.rv_like).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_like).adapter = likeAdapter
        likeAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //1.先更新自己
                likelist[position].isChecked = !likelist[position].isChecked
                // Rebuilt from the whole list on each tap, so the order follows list order, not
                // click order. With "A" and "B" checked the result is "A,B,", including the
                // trailing comma. With none checked it is empty.
                mem_hobby = likelist.filter { it.isChecked }.joinToString("") { it.value + "," }
                likeAdapter!!.notifyDataSetChanged()//通知适配器更新!
            }

        })

        //---------------------------------性别--------------------------------------------------
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Any checked id other than radioButton1 maps to "F". If the group never changes,
                // mem_sex keeps its initial "M".
                if (checkedId == R.id.radioButton1) mem_sex = "M" else mem_sex = "F"
            }
        })

        //---------------------------------年龄--------------------------------------------------
        findViewById<EditText>(R.id.ed_age).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the keyboard first so it does not cover the picker that opens next.
                closeSoftKeyboard(this@RegisterInfoActivity)
                // The picker gets ed_age as its target. MsmCodeCheck later takes the birthday only
                // from that field's text.
                PickerViewUtil.initTimerPicker(
                    this@RegisterInfoActivity,
                    "",
                    findViewById<EditText>(R.id.ed_age)
                )
            }
        })
        /**
         * 地址初始化
         */
        findViewById<EditText>(R.id.ed_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeSoftKeyboard(this@RegisterInfoActivity)
                // The city and area fields open the same picker with both fields passed. Only the
                // title differs.
                PickerViewUtil.initProvinceOptionPicker(
                    this@RegisterInfoActivity,
                    findViewById<EditText>(R.id.ed_city),
                    findViewById<EditText>(R.id.ed_area),
                    "请选择所在城市"
                )
            }
        })
        findViewById<EditText>(R.id.ed_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeSoftKeyboard(this@RegisterInfoActivity)
                PickerViewUtil.initProvinceOptionPicker(
                    this@RegisterInfoActivity,
                    findViewById<EditText>(R.id.ed_city),
                    findViewById<EditText>(R.id.ed_area),
                    "请选择所在区域"
                )
            }
        })

        // Prefills the location from stored values, and the region defaults to 重庆市 when nothing is
        // stored.
        var adminArea = SPUtils.get("adminArea", "重庆市")
        var locality = SPUtils.get("locality", "")
        var subLocality = SPUtils.get("subLocality", "")
        var city = adminArea.toString() + " " + locality
        // Shows the region once when it equals the locality. Otherwise the result has a space, for
        // example region "P" and locality "C" give "P C".
        if (adminArea == locality) {
            city = adminArea.toString()
        }
        findViewById<EditText>(R.id.ed_city).setText(city.toString())
        findViewById<EditText>(R.id.ed_area).setText(subLocality.toString())

        //---------------------------------完成提交--------------------------------------------------
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MsmCodeCheck()
            }
        })
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel closes the earlier registration screen through ActivityCollector, then
                // this one.
                ActivityCollector.finishActivity(registerActivity as AppCompatActivity)
                finish()
            }
        })
        findViewById<ImageView>(R.id.img_pwd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With the flag true, the password shows as plain text with the pwd_xianshi icon.
                // With it false, the field is masked with pwd_yincang. The flag then flips for the
                // next tap.
                if (isShowPawd) {
                    findViewById<EditText>(R.id.ed_userPwd).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_pwd).setImageResource(R.mipmap.pwd_xianshi)
                } else {
                    findViewById<EditText>(R.id.ed_userPwd).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_pwd).setImageResource(R.mipmap.pwd_yincang)
                }
                isShowPawd = !isShowPawd
            }
        })
    }

    /**
     * mem_sex 性别（M：男，F：女）
     * mem_birthday 生日
     * mem_name 真实姓名
     * mem_industry 行业标签
     * mem_mobile 手机号码
     * mem_region 区域/城市
     * mem_home_address 住宅地址
     * mem_hobby 兴趣爱好（多个爱好用逗号分开）
     * mem_wechat_uuid 微信uuid
     * link_mem_mobile 推荐人手机号
     */
    fun MsmCodeCheck() {
        // The checks run in order. The first one that fails shows a toast and returns, so no
        // request is sent.
        if (findViewById<EditText>(R.id.ed_userName).text.length == 0) {
            ToastCustom.toast("请输入您的姓名！")
            return
        }
        if (findViewById<EditText>(R.id.ed_age).text.length == 0) {
            ToastCustom.toast("请选择您的出生日期！")
            return
        }
        // Any password shorter than 6 characters is rejected, including an empty one.
        if (findViewById<EditText>(R.id.ed_userPwd).text.length == 0 || findViewById<EditText>(R.id.ed_userPwd).text.length < 6) {
            ToastCustom.toast("请输入正确的密码,密码六位以上！")
            return
        }
        // The referrer number is optional. If it is filled in, it needs at least 11 characters.
        // Longer input and non-digit content pass this check.
        if (findViewById<EditText>(R.id.ed_linkmobile).getText().length > 0) {
            if (findViewById<EditText>(R.id.ed_linkmobile).getText().length < 11) {
                ToastCustom.toast("请输入正确的推荐人手机号码！")
                return
            }
        }
        mem_name = findViewById<EditText>(R.id.ed_userName).text.toString()
        mem_birthday = findViewById<EditText>(R.id.ed_age).text.toString()
        mem_pwd = findViewById<EditText>(R.id.ed_userPwd).text.toString()
        // Joins city and area with no separator, so "P C" and "D" become "P CD".
        mem_region = findViewById<EditText>(R.id.ed_city).text.toString() +
                findViewById<EditText>(R.id.ed_area).text.toString()
        mem_home_address = findViewById<EditText>(R.id.ed_address).text.toString()
        // The referrer is read straight from ed_linkmobile at call time. The other values come
        // from the fields set above and by the listeners.
        RequestDao.getInstance().MemberRegist(mem_name, mem_sex, mem_birthday, mem_industry,
            mem_mobile, mem_region, mem_home_address, mem_hobby, mem_wechat_uuid, mem_pwd,
            findViewById<EditText>(R.id.ed_linkmobile).text.toString(), object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    // The server's desc is shown for every response. t!! throws if the callback
                    // delivers null.
                    ToastCustom.toast(t!!.desc)
                    // Only rcode 1 counts as success. Any other code leaves the form open so the
                    // user can edit it and resubmit.
                    if (t.rcode == 1) {
                        SPUtils.put("accGuId", t.result)
                        registerActivity.finish()
                        loginActivity.finish()
                        finish()
                    }
                }

                override fun onFail(e: Throwable?) {
                    // Shows a generic message. The entered values stay in place for another try.
                    ToastCustom.toast("请求失败，请稍后重试")
                }
            })
    }

    /**
     * The context must be an Activity, or the cast throws. The keyboard is hidden only while some
     * view holds focus, using that view's window token.
     */
    fun closeSoftKeyboard(context: Context) {
        var imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null) {
            if ((context as Activity).currentFocus != null) {
                imm.hideSoftInputFromWindow(
                    context.currentFocus!!.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}
