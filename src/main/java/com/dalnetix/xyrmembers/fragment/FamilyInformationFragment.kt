/*
 * Loads a saved emergency contact and up to three family members for one account, shows them in a
 * single form, and posts the whole form back when submit is tapped. On first visibility the
 * fragment fills four relation lists, reads the account id, starts the fetch and wires the views;
 * a successful fetch then copies the record into the text fields, relation grids and sex radio
 * groups. Relation and sex choices are kept in fields that the grid and radio listeners update,
 * while names, phones and birthdays are read from the views only at submit time. Every view lookup
 * goes through requireView(), so each method needs the fragment's view to exist.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.view.TimePickerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.CommInfoAdapter
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.bean.MemberFamilyBean
import com.dalnetix.xyrmembers.net.Entity.MemberGetFamilyEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.PickerViewUtil
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

/**
 * All setup happens in onFirstVisibleToUser; onInvisibleToUser and onVisibleToUser do nothing.
 */
class FamilyInformationFragment : BaseLazyFragment() {

    /**
     * requireActivity() throws IllegalStateException when the fragment is not attached, so this
     * must only be read while it is attached.
     */
    val mContext : Context get() = requireActivity()
    private var pvTime: TimePickerView? = null
    /**
     * One adapter per relation grid: the plain one serves the emergency contact, and the numbered
     * ones serve family members 1 to 3. All four are null until intView runs.
     */
    private var relationAdapter:CommInfoAdapter?=null
    private var relationAdapter1:CommInfoAdapter?=null
    private var relationAdapter2:CommInfoAdapter?=null
    private var relationAdapter3:CommInfoAdapter?=null
    /**
     * Backing lists for the four grids, each filled separately from Common.getRelation(). Their
     * isChecked flags are the grids' selection state.
     */
    var relationlist = ArrayList<InfoBean>()
    var relationlist1 = ArrayList<InfoBean>()
    var relationlist2 = ArrayList<InfoBean>()
    var relationlist3 = ArrayList<InfoBean>()
    /**
     * Account id sent with both requests. It stays empty until onFirstVisibleToUser reads it.
     */
    var userUUID:String=""

    /**
     * Form values that are sent on submit. Names, phones and birthdays are overwritten from the
     * views in MemberEditFamily. Relations and sexes are set only by the listeners and inInfoView,
     * and stay "" if none of them sets a value.
     */
    var mem_ec_name1 = ""
    var mem_ec_phone1 = ""
    var mem_ec_relation1= ""

    var mem_family_name1 = ""
    var mem_family_phone1 = ""
    var mem_family_relation1 = ""
    var mem_family_sex1 = ""
    var mem_family_birthday1 = ""

    var mem_family_name2 = ""
    var mem_family_phone2 = ""
    var mem_family_relation2 = ""
    var mem_family_sex2 = ""
    var mem_family_birthday2 = ""

    var mem_family_name3 = ""
    var mem_family_phone3 = ""
    var mem_family_relation3 = ""
    var mem_family_sex3 = ""
    var mem_family_birthday3 = ""

    /**
     * First item of the fetched page. It is null until a non-empty page arrives, and inInfoView
     * dereferences it with !!.
     */
    var memberFamilyBean:MemberFamilyBean?=null
    override fun getContentViewLayoutID()= R.layout.fragment_family_information

    override fun onFirstVisibleToUser() {
        // The lists must be filled before intView builds adapters over them.
        relationlist.addAll(Common.getRelation())
        relationlist1.addAll(Common.getRelation())
        relationlist2.addAll(Common.getRelation())
        relationlist3.addAll(Common.getRelation())
        // Read before the fetch starts, because MemberGetFamily sends userUUID.
        userUUID= SPUtils.get("accGuId", "").toString()
        // The fetch starts before intView. inInfoView uses the adapters with !!, so the response
        // must arrive after intView has created them.
        MemberGetFamily()
        intView()
    }

    override fun onInvisibleToUser() {
    }

    override fun onVisibleToUser() {
    }
    /**
     * Builds the four three-column relation grids, the birthday pickers, the submit button and the
     * three sex radio groups. Each listener writes its choice into the matching field.
     */
    fun intView(){
        relationAdapter = CommInfoAdapter(relationlist,mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_relation).layoutManager = GridLayoutManager(mContext,3)
        requireView().findViewById<RecyclerView>(R.id.rv_relation).adapter = relationAdapter

        // Single choice: a tap flips the tapped item and unchecks all others. The tapped value is
        // stored when the tap checked it, and cleared when the tap unchecked it.
        relationAdapter!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Example with items A, B and C, where A is checked: tapping B sets B true, stores
                // B's value and unchecks A. Tapping B again sets it false and stores "". If the
                // tapped item's value is null, value!! throws.
                relationlist[position].isChecked =!relationlist[position].isChecked
                mem_ec_relation1 = if (relationlist[position].isChecked) relationlist[position].value!! else ""
                for (i in relationlist.indices){
                    if (i!=position){
                        relationlist[i].isChecked = false
                    }
                }
                // The whole grid is redrawn because the loop may have unchecked any item.
                relationAdapter!!.notifyDataSetChanged()
            }
        })


        // This grid repeats the emergency-contact grid's behaviour with its own list, writing into
        // mem_family_relation1.
        relationAdapter1 = CommInfoAdapter(relationlist1,mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_relation1).layoutManager = GridLayoutManager(mContext,3)
        requireView().findViewById<RecyclerView>(R.id.rv_relation1).adapter = relationAdapter1

        relationAdapter1!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                relationlist1[position].isChecked =!relationlist1[position].isChecked
                mem_family_relation1= if (relationlist1[position].isChecked) relationlist1[position].value!! else ""
                for (i in relationlist1.indices){
                    if (i!=position){
                        relationlist1[i].isChecked = false
                    }
                }
                relationAdapter1!!.notifyDataSetChanged()
            }
        })

        // Same single-choice pattern for family member 2, which also logs the new value.
        relationAdapter2 = CommInfoAdapter(relationlist2,mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_relation2).layoutManager = GridLayoutManager(mContext,3)
        requireView().findViewById<RecyclerView>(R.id.rv_relation2).adapter = relationAdapter2

        relationAdapter2!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                relationlist2[position].isChecked =!relationlist2[position].isChecked
                mem_family_relation2 = if (relationlist2[position].isChecked) relationlist2[position].value!! else ""
                L.e("mem_family_relation2="+mem_family_relation2)
                for (i in relationlist2.indices){
                    if (i!=position){
                        relationlist2[i].isChecked = false
                    }
                }
                relationAdapter2!!.notifyDataSetChanged()
            }
        })

        // Same single-choice pattern for family member 3, writing into mem_family_relation3.
        relationAdapter3 = CommInfoAdapter(relationlist3,mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_relation3).layoutManager = GridLayoutManager(mContext,3)
        requireView().findViewById<RecyclerView>(R.id.rv_relation3).adapter = relationAdapter3

        relationAdapter3!!.setOnItemClickListener(object : CommInfoAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                relationlist3[position].isChecked =!relationlist3[position].isChecked
                mem_family_relation3= if (relationlist3[position].isChecked) relationlist3[position].value!! else ""
                for (i in relationlist3.indices){
                    if (i!=position){
                        relationlist3[i].isChecked = false
                    }
                }
                relationAdapter3!!.notifyDataSetChanged()
            }
        })

        // The picker receives the view's current text and the view itself. The birthday sent on
        // submit is whatever text this view shows at that moment.
        requireView().findViewById<TextView>(R.id.tv_userBirth1).setOnClickListener {
            PickerViewUtil.initTimerPicker(mContext,requireView().findViewById<TextView>(R.id.tv_userBirth1).text.toString(),requireView().findViewById<TextView>(R.id.tv_userBirth1))
        }

        requireView().findViewById<TextView>(R.id.tv_userBirth2).setOnClickListener {
            PickerViewUtil.initTimerPicker(mContext,requireView().findViewById<TextView>(R.id.tv_userBirth2).text.toString(),requireView().findViewById<TextView>(R.id.tv_userBirth2))

        }
        requireView().findViewById<TextView>(R.id.tv_userBirth3).setOnClickListener {
            PickerViewUtil.initTimerPicker(mContext,requireView().findViewById<TextView>(R.id.tv_userBirth3).text.toString(),requireView().findViewById<TextView>(R.id.tv_userBirth3))

        }


        // Submit sends the current state of the whole form. No field is checked first.
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            MemberEditFamily()
        }


        // Both buttons are reset to #7E7E7E and the checked one is set to #FFFFFF. Any id other
        // than the male button, including -1 from a cleared group, counts as "F".
        requireView().findViewById<RadioGroup>(R.id.radioGroup1).setOnCheckedChangeListener { group, checkedId ->
            requireView().findViewById<RadioButton>(R.id.radioFemale1).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale1).setTextColor(Color.parseColor("#7E7E7E"))
            if (checkedId == R.id.radioMale1){
                requireView().findViewById<RadioButton>(R.id.radioMale1).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex1 = "M"
            }else{
                requireView().findViewById<RadioButton>(R.id.radioFemale1).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex1 = "F"
            }
        }

        // Same sex handling for family member 2, writing into mem_family_sex2.
        requireView().findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener { group, checkedId ->
            requireView().findViewById<RadioButton>(R.id.radioFemale2).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale2).setTextColor(Color.parseColor("#7E7E7E"))
            if (checkedId == R.id.radioMale2){
                requireView().findViewById<RadioButton>(R.id.radioMale2).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex2 = "M"
            }else{
                requireView().findViewById<RadioButton>(R.id.radioFemale2).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex2 = "F"
            }
        }

        // Same sex handling for family member 3, writing into mem_family_sex3.
        requireView().findViewById<RadioGroup>(R.id.radioGroup3).setOnCheckedChangeListener { group, checkedId ->
            requireView().findViewById<RadioButton>(R.id.radioFemale3).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale3).setTextColor(Color.parseColor("#7E7E7E"))
            if (checkedId == R.id.radioMale3){
                requireView().findViewById<RadioButton>(R.id.radioMale3).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex3 = "M"
            }else{
                requireView().findViewById<RadioButton>(R.id.radioFemale3).setTextColor(Color.parseColor("#FFFFFF"))
                mem_family_sex3 = "F"
            }
        }


    }

    /**
     * Fetches the saved record for userUUID. An rcode other than 1 shows the server's desc. An
     * empty page leaves the form as it is, and only the first item is used. A failure shows a
     * notice, and a null response throws at t!!.
     */
    fun MemberGetFamily(){
        RequestDao.getInstance().MemberGetFamily(userUUID, object : CallBack<MemberGetFamilyEntity>() {
            override fun onSuccess(t: MemberGetFamilyEntity?) {
                if (t!!.rcode!=1){
                    ToastCustom.toast(t.desc)
                }else{
                    if (!t.page.content.isNullOrEmpty()){
                        memberFamilyBean = t.page.content[0]
                        inInfoView()
                    }
                }
            }
            override fun onFail(e: Throwable?) {
                ToastCustom.toast("请求失败，请稍后重试")
            }
        })
    }

    /**
     * Copies memberFamilyBean into the form. It runs only from a successful fetch and needs
     * intView's adapters to exist.
     */
    fun inInfoView() {
        // A null name or phone is shown as an empty field rather than the text "null".
        requireView().findViewById<EditText>(R.id.tv_emergencyContactName).setText(memberFamilyBean!!.mem_ec_name1?:"")
        requireView().findViewById<EditText>(R.id.tv_contactPhone).setText(memberFamilyBean!!.mem_ec_phone1?:"")
        requireView().findViewById<EditText>(R.id.tv_familyName1).setText(memberFamilyBean!!.mem_family_name1?:"")
        requireView().findViewById<EditText>(R.id.tv_familyPhone1).setText(memberFamilyBean!!.mem_family_phone1?:"")
        // A null birthday leaves the view's existing text in place, so a later submit sends that
        // text.
        if (memberFamilyBean!!.mem_family_birthday1!=null){
            requireView().findViewById<TextView>(R.id.tv_userBirth1).setText("${DateUtils.getString3Date(memberFamilyBean!!.mem_family_birthday1, DateUtils.pattern)}")
        }

        requireView().findViewById<EditText>(R.id.tv_familyName2).setText(memberFamilyBean!!.mem_family_name2?:"")
        requireView().findViewById<EditText>(R.id.tv_familyPhone2).setText(memberFamilyBean!!.mem_family_phone2?:"")
        if (memberFamilyBean!!.mem_family_birthday2!=null){
            requireView().findViewById<TextView>(R.id.tv_userBirth2).setText("${DateUtils.getString3Date(memberFamilyBean!!.mem_family_birthday2, DateUtils.pattern)}")
        }

        requireView().findViewById<EditText>(R.id.tv_familyName3).setText(memberFamilyBean!!.mem_family_name3?:"")
        requireView().findViewById<EditText>(R.id.tv_familyPhone3).setText(memberFamilyBean!!.mem_family_phone3?:"")
        if (memberFamilyBean!!.mem_family_birthday3!=null){
            requireView().findViewById<TextView>(R.id.tv_userBirth3).setText("${DateUtils.getString3Date(memberFamilyBean!!.mem_family_birthday3, DateUtils.pattern)}")
        }

        // The relation fields are loaded from the record so that a submit without taps resends the
        // saved choices.
        mem_ec_relation1 = memberFamilyBean!!.mem_ec_relation1
        mem_family_relation1 = memberFamilyBean!!.mem_family_relation1
        mem_family_relation2 = memberFamilyBean!!.mem_family_relation2
        mem_family_relation3 = memberFamilyBean!!.mem_family_relation3

        // A null saved relation becomes the text "null" through the template, so it matches only
        // an item whose value is exactly "null". Every matching item is checked, and items already
        // checked by earlier taps are not cleared.
        for (i in 0 until relationlist.size) {
            if (relationlist[i].value.equals("${memberFamilyBean!!.mem_ec_relation1}")) {
                relationlist[i].isChecked = true
            }
        }
        relationAdapter!!.notifyDataSetChanged()

        for (i in 0 until relationlist1.size) {
            if (relationlist1[i].value.equals("${memberFamilyBean!!.mem_family_relation1}")) {
                relationlist1[i].isChecked = true
            }
        }
        relationAdapter1!!.notifyDataSetChanged()

        for (i in 0 until relationlist2.size) {
            if (relationlist2[i].value.equals("${memberFamilyBean!!.mem_family_relation2}")) {
                relationlist2[i].isChecked = true
            }
        }
        relationAdapter2!!.notifyDataSetChanged()

        for (i in 0 until relationlist3.size) {
            if (relationlist3[i].value.equals("${memberFamilyBean!!.mem_family_relation3}")) {
                relationlist3[i].isChecked = true
            }
        }
        relationAdapter3!!.notifyDataSetChanged()

        // The sex fields are taken from the record first. The radio checks below can then
        // overwrite them through the group listeners.
        mem_family_sex1 = memberFamilyBean!!.mem_family_sex1
        mem_family_sex2 = memberFamilyBean!!.mem_family_sex2
        mem_family_sex3 = memberFamilyBean!!.mem_family_sex3

        // Only an exact "F" selects female. Null, empty or any other value selects male. Setting
        // isChecked on a button that was not checked fires the group listener, which repaints both
        // buttons and stores "M" or "F". So a saved null sex is sent as "M" if this changes the
        // checked button.
        if (memberFamilyBean!!.mem_family_sex1.equals("F")){
            requireView().findViewById<RadioButton>(R.id.radioFemale1).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radioFemale1).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale1).setTextColor(Color.parseColor("#7E7E7E"))
        }else{
            requireView().findViewById<RadioButton>(R.id.radioFemale1).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale1).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale1).isChecked = true
        }

        if (memberFamilyBean!!.mem_family_sex2.equals("F")){
            requireView().findViewById<RadioButton>(R.id.radioFemale2).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radioFemale2).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale2).setTextColor(Color.parseColor("#7E7E7E"))
        }else{
            requireView().findViewById<RadioButton>(R.id.radioFemale2).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale2).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale2).isChecked = true
        }

        if (memberFamilyBean!!.mem_family_sex3.equals("F")){
            requireView().findViewById<RadioButton>(R.id.radioFemale3).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radioFemale3).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale3).setTextColor(Color.parseColor("#7E7E7E"))
        }else{
            requireView().findViewById<RadioButton>(R.id.radioFemale3).setTextColor(Color.parseColor("#7E7E7E"))
            requireView().findViewById<RadioButton>(R.id.radioMale3).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RadioButton>(R.id.radioMale3).isChecked = true
        }

    }

    /**
     * Reads the text fields at call time and combines them with the relation and sex fields that
     * the listeners and inInfoView kept. It then sends all nineteen values in one request. Empty
     * fields are sent as empty strings.
     */
    fun MemberEditFamily() {
        mem_ec_name1 = requireView().findViewById<EditText>(R.id.tv_emergencyContactName).text.toString()
        mem_ec_phone1 = requireView().findViewById<EditText>(R.id.tv_contactPhone).text.toString()

        mem_family_name1 = requireView().findViewById<EditText>(R.id.tv_familyName1).text.toString()
        mem_family_phone1 = requireView().findViewById<EditText>(R.id.tv_familyPhone1).text.toString()
        // The birthday is taken as the view's displayed text, so its format is whatever the picker
        // or DateUtils wrote there.
        mem_family_birthday1 = requireView().findViewById<TextView>(R.id.tv_userBirth1).text.toString()

        mem_family_name2 = requireView().findViewById<EditText>(R.id.tv_familyName2).text.toString()
        mem_family_phone2 = requireView().findViewById<EditText>(R.id.tv_familyPhone2).text.toString()
        mem_family_birthday2 = requireView().findViewById<TextView>(R.id.tv_userBirth2).text.toString()

        mem_family_name3 = requireView().findViewById<EditText>(R.id.tv_familyName3).text.toString()
        mem_family_phone3 = requireView().findViewById<EditText>(R.id.tv_familyPhone3).text.toString()
        mem_family_birthday3 = requireView().findViewById<TextView>(R.id.tv_userBirth3).text.toString()

        L.e("mem_family_relation2="+mem_family_relation2)

        // Argument order matters: it goes account id, then emergency contact name, phone and
        // relation, then for each family member in turn name, phone, relation, sex and birthday.
        RequestDao.getInstance().MemberEditFamily(userUUID, mem_ec_name1, mem_ec_phone1, mem_ec_relation1,
            mem_family_name1, mem_family_phone1, mem_family_relation1, mem_family_sex1, mem_family_birthday1,
            mem_family_name2, mem_family_phone2, mem_family_relation2, mem_family_sex2, mem_family_birthday2,
            mem_family_name3, mem_family_phone3, mem_family_relation3, mem_family_sex3, mem_family_birthday3,
            object : CallBack<MsmCodeGetEntity>() {
            // The server's desc is shown whatever rcode is, so the user sees the server's message
            // for both accepted and rejected saves. A null response throws at t!!.
            override fun onSuccess(t: MsmCodeGetEntity?) {
                ToastCustom.toast(t!!.desc)
            }
            // A failure tells the user the family information was not saved.
            override fun onFail(e: Throwable?) {
                ToastCustom.toast("请求失败，请稍后重试")
            }
        })

    }
}
