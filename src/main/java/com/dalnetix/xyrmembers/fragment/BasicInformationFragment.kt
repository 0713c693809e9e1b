/*
 * Shows a member's basic profile as a form and sends edits back to the server. On first display it
 * fills four option lists, requests the member record for the stored account id, and binds the
 * views. When the record arrives, inInfoView copies its values into the text views and marks the
 * matching options. Option taps and the gender radio group write straight into the mem_* fields.
 * The text inputs are copied into those fields only when submit is pressed, and MemberEditMem then
 * checks five required inputs and sends every mem_* field with userUUID in one request.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.MyCommonInfoAdapter
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.bean.UserLoginInfoBean
import com.dalnetix.xyrmembers.net.Entity.MemberInfoEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.DataUtil
import com.dalnetix.xyrmembers.util.PickerViewUtil
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.fragment_basic_information.*

class BasicInformationFragment :
    BaseLazyFragment() {
    // Context is the attached MyProfileActivity, read at each use, and is used for every adapter,
    // layout manager and picker.
    val mContext: Context get() = requireActivity()
    // Option sets for the four choice grids. Each adapter shares its list, so setting isChecked on
    // an item here is what the grid shows after notifyDataSetChanged.
    var culturelist: ArrayList<InfoBean> = ArrayList()
    var politicallist: ArrayList<InfoBean> = ArrayList()
    var maritallist: ArrayList<InfoBean> = ArrayList()
    var likelist: ArrayList<InfoBean> = ArrayList()

    // Assigned in intView. inInfoView dereferences these with !!, so intView must have run before
    // a record is shown.
    private var cultureAdapter: MyCommonInfoAdapter? = null
    private var politicalAdapter: MyCommonInfoAdapter? = null
    private var maritalAdapter: MyCommonInfoAdapter? = null
    private var likeAdapter: MyCommonInfoAdapter? = null
    // Set from the first entry of the loaded page content in MemberGetMem, and read by inInfoView,
    // which runs only after it is set.
    var userInfoBean: UserLoginInfoBean? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_basic_information
    }

    // The option lists are filled before intView so the adapters start with data. userUUID is read
    // before MemberGetMem because the request uses it.
    override fun onFirstVisibleToUser() {
        // addAll appends rather than replaces, so a second call would list every option twice.
        culturelist.addAll(Common.getCulture())
        politicallist.addAll(Common.getPolitical())
        maritallist.addAll(Common.getMarital())
        likelist.addAll(Common.getLike())

        userUUID = SPUtils.get("accGuId", "").toString()
        MemberGetMem()

        intView()
    }

    // Later visibility changes reload nothing. The record is fetched only from
    // onFirstVisibleToUser.
    override fun onVisibleToUser() {
    }

    override fun onInvisibleToUser() {
    }

    // Binds each option grid in three columns, sets up the date, location and nation pickers,
    // prefills the location fields, and wires the gender group and the submit button. Its adapters
    // are needed by inInfoView.
    fun intView() {
        cultureAdapter = MyCommonInfoAdapter(culturelist, mContext)
        rv_culture.layoutManager = GridLayoutManager(mContext, 3)
        rv_culture.adapter = cultureAdapter
        cultureAdapter!!.setOnItemClickListener(object :
            MyCommonInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Single choice: the tapped item flips and every other item is cleared.
                // mem_education holds the chosen value, or an empty string when the tap unchecked
                // it. For example, with item 1 checked, tapping item 2 checks 2, clears 1 and
                // stores item 2's value. Tapping 2 again leaves nothing checked and stores an
                // empty string.
                val infoBean = culturelist[position]
                infoBean.isChecked = !culturelist[position].isChecked
                mem_education = if (infoBean.isChecked) infoBean.value else ""

                for (i in culturelist.indices) {
                    if (i == position) {
                    } else {
                        var bean = culturelist[i]
                        bean.isChecked = false
                    }
                }
                cultureAdapter!!.notifyDataSetChanged()
            }
        })

        politicalAdapter = MyCommonInfoAdapter(politicallist, mContext)
        rv_political.layoutManager = GridLayoutManager(mContext, 3)
        rv_political.adapter = politicalAdapter
        politicalAdapter!!.setOnItemClickListener(object :
            MyCommonInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Same single-choice toggle as the culture grid, writing mem_political.
                val infoBean = politicallist[position]
                infoBean.isChecked = !politicallist[position].isChecked
                mem_political = if (infoBean.isChecked) infoBean.value else ""
                for (i in politicallist.indices) {
                    if (i == position) {
                    } else {
                        var bean = politicallist[i]
                        bean.isChecked = false
                    }
                }
                politicalAdapter!!.notifyDataSetChanged()
            }
        })

        maritalAdapter = MyCommonInfoAdapter(maritallist, mContext)
        rv_marital.layoutManager = GridLayoutManager(mContext, 3)
        rv_marital.adapter = maritalAdapter
        maritalAdapter!!.setOnItemClickListener(object :
            MyCommonInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Same single-choice toggle again, writing mem_marry.
                val infoBean = maritallist[position]
                infoBean.isChecked = !maritallist[position].isChecked
                mem_marry = if (infoBean.isChecked) infoBean.value else ""
                for (i in maritallist.indices) {
                    if (i == position) {
                    } else {
                        var bean = maritallist[i]
                        bean.isChecked = false
                    }
                }
                maritalAdapter!!.notifyDataSetChanged()
            }
        })

        likeAdapter = MyCommonInfoAdapter(likelist, mContext)
        rv_like.layoutManager = GridLayoutManager(mContext, 3)
        rv_like.adapter = likeAdapter
        likeAdapter!!.setOnItemClickListener(object : MyCommonInfoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val infoBean = likelist[position]
                infoBean.isChecked = !likelist[position].isChecked
                // Multiple choice: only the tapped item flips. mem_hobby is rebuilt from every
                // checked item with a comma after each value, so values a and c give "a,c," and no
                // checked item gives an empty string. inInfoView reads this same format back by
                // splitting on commas.
                mem_hobby = likelist.filter { it.isChecked }.joinToString("") { it.value + "," }

                likeAdapter!!.notifyDataSetChanged()
            }
        })

        ed_userBirth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ed_userBirth is filled only from this picker or from the loaded record.
                // MemberEditMem sends its text as it is, so it may be empty.
                PickerViewUtil.initTimerPicker(mContext, ed_userBirth.text.toString(), ed_userBirth)
            }
        })

        ed_hkcity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickerViewUtil.initProvinceOptionPicker(mContext, ed_hkcity, null, "请选择户口所在地")
            }
        })

        ed_toLive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickerViewUtil.initProvinceOptionPicker(mContext, ed_toLive, null, "请选择居住城市")
            }
        })
        // Prefills both location fields from the place values stored in SPUtils, before the record
        // loads. When province and city are equal, the province appears once: adminArea "A",
        // locality "A", subLocality "B" gives "AB", while locality "C" gives "A CB". inInfoView
        // later overwrites both fields with the record's values.
        val adminArea = SPUtils.get("adminArea", "重庆市")
        val locality = SPUtils.get("locality", "")
        val subLocality = SPUtils.get("subLocality", "")
        var area = "$adminArea $locality"
        if (adminArea == locality) area = adminArea.toString()
        ed_hkcity.setText("${area}$subLocality")
        ed_toLive.setText("${area}$subLocality")


        ed_national.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nation options come from DataUtil.getNational, and the picker is given
                // ed_national as its target view.
                PickerViewUtil.initNationalOptionPicker(
                    mContext,
                    DataUtil.getNational(),
                    ed_national
                )
            }
        })

        // Keeps the chosen label white and the other grey, and sets mem_sex to M or F. Any checked
        // id other than radioMale counts as female.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            radioFemale.setTextColor(Color.parseColor("#7E7E7E"))
            radioMale.setTextColor(Color.parseColor("#7E7E7E"))
            if (checkedId == R.id.radioMale) {
                radioMale.setTextColor(Color.parseColor("#FFFFFF"))
                mem_sex = "M"
            } else {
                radioFemale.setTextColor(Color.parseColor("#FFFFFF"))
                mem_sex = "F"
            }
        }
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MemberEditMem()
            }
        })
    }

    var userUUID: String = ""

    // Loads the member profile for userUUID. A result code other than 1 only shows the server's
    // desc. A null or empty page content leaves the form as it is.
    fun MemberGetMem() {
        RequestDao.getInstance().MemberGetMem(userUUID,
            object : CallBack<MemberInfoEntity>() {
                override fun onFail(e: Throwable?) {
                    ToastCustom.toast("请求失败，请稍后重试")
                }

                override fun onSuccess(t: MemberInfoEntity?) {
                    if (t!!.getRcode() != 1) {
                        ToastCustom.toast(t.desc)
                    } else {
                        val page = t.page
                        // Only the first entry of page.content is used. inInfoView runs only when
                        // that list has at least one entry.
                        if (!page.content.isNullOrEmpty()) {
                            userInfoBean = t.page.content[0]
                            inInfoView()
                        }
                    }
                }
            }
        )
    }

    // Copies the loaded record into the form and into the mem_* selection fields. Text values that
    // are null in the record become empty strings, except nation, which falls back to a fixed
    // default. Birthday is formatted with DateUtils.pattern, and the view is left untouched when
    // it is null.
    fun inInfoView() {
        ed_userName.setText(
            if (userInfoBean!!.mem_name == null) {
                ""
            } else {
                userInfoBean!!.mem_name
            }

        )

        ed_userCrad.setText(
            if (userInfoBean!!.mem_idno == null) {
                ""
            } else {
                userInfoBean!!.mem_idno
            }

        )

        if (userInfoBean!!.mem_birthday != null) {
            val string3Date = DateUtils.getString3Date(
                userInfoBean!!.mem_birthday,
                DateUtils.pattern
            )
            ed_userBirth.text = string3Date.toString()
        }

        ed_national.setText(
            if (userInfoBean!!.mem_nation == null) {
                "汉族"
            } else {
                userInfoBean!!.mem_nation
            }

        )

        ed_phoneNumber.setText(
            if (userInfoBean!!.mem_phone == null) {
                ""
            } else {
                userInfoBean!!.mem_phone
            }

        )

        ed_nationality.setText(
            if (userInfoBean!!.mem_nationality == null) {
                ""
            } else {
                userInfoBean!!.mem_nationality
            }
        )

        ed_nativePlace.setText(
            if (userInfoBean!!.mem_nativeplace == null) {
                ""
            } else {
                userInfoBean!!.mem_nativeplace
            }

        )

        // This and ed_toLive below overwrite the location prefill from intView, even with an empty
        // string when the record has no value.
        ed_hkcity.setText(
            if (userInfoBean!!.mem_regisaddress == null) {
                ""
            } else {
                userInfoBean!!.mem_regisaddress
            }

        )

        ed_professional.setText(
            if (userInfoBean!!.mem_job == null) {
                ""
            } else {
                userInfoBean!!.mem_job
            }

        )

        ed_company.setText(
            if (userInfoBean!!.mem_company == null) {
                ""
            } else {
                userInfoBean!!.mem_company
            }

        )

        ed_zipCode.setText(
            if (userInfoBean!!.mem_postcode == null) {
                ""
            } else {
                userInfoBean!!.mem_postcode
            }

        )

        ed_toLive.setText(
            if (userInfoBean!!.mem_region == null) {
                ""
            } else {
                userInfoBean!!.mem_region
            }

        )

        ed_address.setText(
            if (userInfoBean!!.mem_home_address == null) {
                ""
            } else {
                userInfoBean!!.mem_home_address
            }
        )

        ed_specialty.setText(
            if (userInfoBean!!.mem_specialty == null) {
                ""
            } else {
                userInfoBean!!.mem_specialty
            }

        )

        ed_dialect.setText(
            if (userInfoBean!!.mem_dialect == null) {
                ""
            } else {
                userInfoBean!!.mem_dialect
            }

        )

        ed_holiday.setText(
            if (userInfoBean!!.mem_attention_days == null) {
                ""
            } else {
                userInfoBean!!.mem_attention_days
            }

        )

        ed_taboo.setText(
            if (userInfoBean!!.mem_taboo == null) {
                ""
            } else {
                userInfoBean!!.mem_taboo
            }

        )

        ed_likecolor.setText(
            if (userInfoBean!!.mem_like_color == null) {
                ""
            } else {
                userInfoBean!!.mem_like_color
            }

        )

        ed_nogoods.setText(
            if (userInfoBean!!.mem_hate_food == null) {
                ""
            } else {
                userInfoBean!!.mem_hate_food
            }

        )

        

        // mem_mobile has no input view. It is only carried from the record to the edit request.
        mem_mobile = userInfoBean!!.mem_mobile
        mem_sex = userInfoBean!!.mem_sex

        // Any sex value other than "F", null included, is treated as male and stored back as "M".
        // Checking a radio button also fires the group listener, which applies the same colours
        // and value.
        if (mem_sex == "F") {
            radioFemale.isChecked = true
            radioFemale.setTextColor(Color.parseColor("#FFFFFF"));
            radioMale.setTextColor(Color.parseColor("#7E7E7E"));
        } else {
            mem_sex = "M"
            radioFemale.setTextColor(Color.parseColor("#7E7E7E"));
            radioMale.setTextColor(Color.parseColor("#FFFFFF"));
            radioMale.isChecked = true
        }
        // Restores the single choice by value. A null or empty value leaves the grid as intView
        // built it, with nothing checked.
        mem_education = userInfoBean!!.mem_education ?: ""
        if (mem_education.isNotEmpty()) {
            for (i in 0 until culturelist.size) {
                if (culturelist[i].value.equals(mem_education)) {
                    culturelist[i].isChecked = true
                }
            }
            cultureAdapter!!.notifyDataSetChanged()
        }

        // Same restore by value for the political grid.
        mem_political = userInfoBean!!.mem_political ?: ""
        if (mem_political.isNotEmpty()) {
            for (i in 0 until politicallist.size) {
                if (politicallist[i].value.equals(mem_political)) {
                    politicallist[i].isChecked = true
                }
            }
            politicalAdapter!!.notifyDataSetChanged()
        }

        // Same restore by value for the marital grid.
        mem_marry = userInfoBean!!.mem_marry ?: ""

        if (mem_marry.isNotEmpty()) {
            for (i in 0 until maritallist.size) {
                if (maritallist[i].value.equals(mem_marry)) {
                    maritallist[i].isChecked = true
                }
            }
            maritalAdapter!!.notifyDataSetChanged()
        }

        mem_hobby = userInfoBean!!.mem_hobby ?: ""
        if (mem_hobby.isNotEmpty()) {
            // Each comma-separated piece is compared with every option, so "a,c," checks the
            // options whose value is a or c.
            val hobbies = mem_hobby.split(",")
            for (i in 0 until likelist.size) {
                for (j in 0 until hobbies.size) {
                    if (likelist[i].value.equals(hobbies[j])) {
                        likelist[i].isChecked = true
                    }
                }
            }
            likeAdapter!!.notifyDataSetChanged()
        }
    }


    /*******************
     * 请求 编辑会员基本信息
     */
    var mem_name: String = ""
    // Values for the edit request. Sex, education, political, marry, hobby and mobile are kept
    // current by the listeners and inInfoView. The rest are copied from the text views in
    // MemberEditMem just before sending.
    var mem_idno: String = ""
    var mem_sex: String = ""
    var mem_birthday: String = ""
    var mem_phone: String = ""
    var mem_mobile: String = ""
    var mem_education: String = ""
    var mem_political: String = ""
    var mem_marry: String = ""
    var mem_nationality: String = ""
    var mem_nation: String = ""
    var mem_nativeplace: String = ""
    var mem_regisaddress: String = ""
    var mem_job: String = ""
    var mem_company: String = ""
    var mem_postcode: String = ""
    var mem_home_address: String = ""
    var mem_hobby: String = ""
    var mem_specialty: String = ""
    var mem_dialect: String = ""
    var mem_attention_days: String = ""
    var mem_like_color: String = ""
    var mem_taboo: String = ""
    var mem_hate_food: String = ""
    var mem_region: String = ""
    // Checks name, ID number, native place, residence city and detailed address in that order,
    // stopping at the first empty one with a toast. Only presence is checked, not format, and
    // every other input may be empty. It then collects the text inputs and sends all fields with
    // userUUID.
    fun MemberEditMem() {
        if (ed_userName.text.toString().length == 0) {
            ToastCustom.toast("请在此输入您的姓名！")
            return
        }
        if (ed_userCrad.text.toString().length == 0) {
            ToastCustom.toast("请在此输入您的身份证号！")
            return
        }

        if (ed_nativePlace.text.toString().length == 0) {
            ToastCustom.toast("请在此输入您的籍贯！")
            return
        }

        if (ed_toLive.text.toString().length == 0) {
            ToastCustom.toast("请选择居住城市！")
            return
        }

        if (ed_address.text.toString().length == 0) {
            ToastCustom.toast("请输入门牌号等详细地址！")
            return
        }

        // Text is read here rather than tracked while typing, so the request carries what the
        // views show at the moment of the tap.
        mem_name = ed_userName.text.toString()
        mem_idno = ed_userCrad.text.toString()
        mem_birthday = ed_userBirth.text.toString()
        mem_nation = ed_national.text.toString()
        mem_phone = ed_phoneNumber.text.toString()
        mem_nationality = ed_nationality.text.toString()
        mem_nativeplace = ed_nativePlace.text.toString()
        mem_regisaddress = ed_hkcity.text.toString()
        mem_job = ed_professional.text.toString()
        mem_company = ed_company.text.toString()
        mem_postcode = ed_zipCode.text.toString()
        mem_region = ed_toLive.text.toString()
        mem_home_address = ed_address.text.toString()
        mem_specialty = ed_specialty.text.toString()
        mem_dialect = ed_dialect.text.toString()
        mem_attention_days = ed_holiday.text.toString()
        mem_taboo = ed_taboo.text.toString()
        mem_like_color = ed_likecolor.text.toString()
        mem_hate_food = ed_nogoods.text.toString()

        RequestDao.getInstance()
            .MemberEditMem(
                userUUID, mem_name, mem_idno, mem_sex, mem_birthday, mem_phone, mem_mobile,
                mem_education, mem_political, mem_marry, mem_nationality, mem_nation, mem_nativeplace, mem_regisaddress,
                mem_job, mem_company, mem_postcode, mem_home_address, mem_hobby, mem_specialty, mem_dialect,
                mem_attention_days, mem_like_color, mem_taboo, mem_hate_food, mem_region,
                object : CallBack<MsmCodeGetEntity>() {
                    override fun onFail(e: Throwable?) {
                        ToastCustom.toast("请求失败，请稍后重试")
                    }

                    // The server's desc is shown for any reply, whatever its result code, and the
                    // form is not reloaded afterwards.
                    override fun onSuccess(t: MsmCodeGetEntity?) {
                        ToastCustom.toast(t!!.desc)
                    }
                }
            )

    }
}
