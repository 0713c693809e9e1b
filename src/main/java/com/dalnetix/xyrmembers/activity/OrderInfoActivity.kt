/*
 * Shows one member-service order and lets the user cancel or delete it. onCreate reads the user id
 * from SPUtils and the order id from the intent, then calls getMemberServiceDetail. Its success
 * callback stores the first returned item in memberServiceBean and calls intView, which fills the
 * views and sets up the buttons. btn_del opens the confirm panel ly_del and sets app_state to "2"
 * or "6". btn_ok sends that value through MemberServiceChangeState, which on success reloads the
 * order after a cancel and closes the screen otherwise.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.Entity.MemberServiceEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_order_info.*

/**
 * 订单详情
 */
class OrderInfoActivity : BaseActivity() {

    // Set only by a successful detail response. intView and the click handlers force-unwrap it, so
    // they must not run before that response arrives.
    var memberServiceBean: MemberServiceBean? = null

    var ssapp_uuid = ""
    var userUUID=""
    // Target state sent to MemberServiceChangeState as a string: "2" to cancel, "6" to delete. It
    // is cleared in intView and set when btn_del is pressed.
    var app_state=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_info)

        userUUID = SPUtils.get("accGuId","").toString()
        // The force-unwrap throws if the launching intent has no "ssapp_uuid" extra.
        ssapp_uuid = intent.getStringExtra("ssapp_uuid")!!

        tv_title.text = "订单详情"
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        getMemberServiceDetail()


    }


    /**
     * 会员生活服务详情
     */
    fun getMemberServiceDetail() {
        RequestDao.getInstance().getMemberServiceDetail(
            ssapp_uuid,
            object : CallBack<MemberServiceEntity>() {
                override fun onSuccess(t: MemberServiceEntity?) {
                    // Only the first entry of page.content is used. A null page or empty content
                    // leaves the screen unfilled, and onFail does nothing.
                    if (t!!.page != null) {
                        var content = t!!.page.content
                        if (content != null && content.size > 0) {
                            memberServiceBean = content[0]
                            intView()
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                }
            })
    }

    fun intView() {

        // intView runs again after a successful cancel reloads the order, so the button visibility
        // is reset before it is worked out again.
        app_state = ""
        btn_del.visibility = View.GONE
        btn_evaluation.visibility = View.GONE

        // Codes 1 to 5 each set their own text and icon. Any other code leaves tv_status and
        // img_status unchanged.
        if (memberServiceBean!!.app_state==1){
            tv_status.text = "已提交,等待接单"
            img_status.setImageResource(R.mipmap.ytjimg)
        }
        if (memberServiceBean!!.app_state==2){
            tv_status.text = "已失效"
            img_status.setImageResource(R.mipmap.ysximg)
        }
        if (memberServiceBean!!.app_state==3){
            tv_status.text = "已接单"
            img_status.setImageResource(R.mipmap.ytjimg)
        }
        if (memberServiceBean!!.app_state==4){
            tv_status.text = "已完成,待评价"
            img_status.setImageResource(R.mipmap.ywcimg)
        }
        if (memberServiceBean!!.app_state==5){
            tv_status.text = "已完成"
            img_status.setImageResource(R.mipmap.ywcimg)
        }


        tv_name.text = if (memberServiceBean!!.service_name==null) "" else memberServiceBean!!.service_name
        // When service_type_tab is 1, the quantity is shown, so an order_num of 2 appears as "x2".
        // Otherwise the spec text is shown.
        if (memberServiceBean!!.service_type_tab==1){
            tv_time.text = "x${memberServiceBean!!.order_num}"
        }else{
            tv_time.text = if (memberServiceBean!!.sevice_specs==null) "" else memberServiceBean!!.sevice_specs
        }
        // Cancel is offered only in state 1 and delete in states 2, 4 and 5. In state 3 both
        // buttons stay hidden.
        if (memberServiceBean!!.app_state==1) {
            btn_del.visibility = View.VISIBLE
            btn_del.text="取消订单"
        }
        if (memberServiceBean!!.app_state==4 || memberServiceBean!!.app_state==5 || memberServiceBean!!.app_state==2) {
            btn_del.visibility = View.VISIBLE
            btn_del.text="删除订单"
        }
        if (memberServiceBean!!.app_state==4) {
            btn_evaluation.visibility = View.VISIBLE
        }

        tv_price.text = "支付金额：¥"+memberServiceBean!!.order_price
        tv_orderNum.text = memberServiceBean!!.ssapp_uuid.toString()
        tv_placeTime.text = DateUtils.getString3Date(memberServiceBean!!.app_addtime.toString(), "yyyy-MM-dd HH:mm:ss")
        var serviceTime = DateUtils.getString3Date(memberServiceBean!!.app_days.toString(), "yyyy-MM-dd")
        tv_srviceTime.text = "$serviceTime ${memberServiceBean!!.app_times}"

        var mobile2 = memberServiceBean!!.app_mem_mobile.toString()
        // The middle four digits of an 11-digit number are masked, so "13812345678" becomes
        // "138****5678". Numbers of any other length are shown as they are.
        if (mobile2.isNotEmpty() && mobile2.length==11){
            mobile2 = mobile2.substring(0,3) + "****" + mobile2.substring(7,mobile2.length)
        }
        tv_contact.text =memberServiceBean!!.app_mem_name.toString()+" "+ mobile2
        tv_address.text = memberServiceBean!!.mem_region.toString() + memberServiceBean!!.mem_address

        // If the image fails to load, product_def_small is shown instead.
        Glide.with(this).load(memberServiceBean!!.service_toppic.toString()).error(R.mipmap.product_def_small).into(img_product)

        // The evaluation screen receives the order id, its type tab as a string, the service name
        // and the set-meal id.
        btn_evaluation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@OrderInfoActivity
                ,EvaluationActivity::class.java)
                intent.putExtra("ssapp_uuid",ssapp_uuid)
                intent.putExtra("orders_type",memberServiceBean!!.service_type_tab.toString())
                intent.putExtra("orders_desc",memberServiceBean!!.service_name)
                intent.putExtra("service_uuid",memberServiceBean!!.service_setmeal_uuid)
                startActivity(intent)
            }

        })

        // The confirm panel stays hidden until btn_del is pressed. Both close areas and btn_cancel
        // hide it again without sending anything.
        ly_del.visibility=View.GONE
        btn_del.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ly_del.visibility=View.VISIBLE
                tv_conent.text = "是否要删除订单?"
                // Delete ("6") is the default. Only state 1 switches to cancel ("2"), and this
                // string later decides which branch MemberServiceChangeState takes.
                app_state="6"
                if (memberServiceBean!!.app_state==1){
                    tv_conent.text = "是否取消订单?"
                    app_state="2"
                }
            }
        })
        ly_close1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ly_del.visibility=View.GONE
            }
        })
        ly_close2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ly_del.visibility=View.GONE
            }
        })
        btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ly_del.visibility=View.GONE
            }
        })
        btn_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends whatever app_state the last btn_del press set.
                MemberServiceChangeState()
            }
        })
    }

    //会员服务——修改状态(取消、删除)
    fun MemberServiceChangeState() {
        RequestDao.getInstance().MemberServiceChangeState(userUUID,ssapp_uuid,app_state,
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    // The server's desc is toasted whether or not the change succeeded.
                    ToastCustom.toast(t!!.desc)
                    // Only an rcode of 1 counts as success. Any other value keeps the panel and
                    // the screen as they are.
                    if (t!!.rcode==1) {
                        // After a cancel, the order is fetched again so the new status and buttons
                        // appear. A delete closes the screen instead.
                        if (app_state=="2") {//取消订单
                            getMemberServiceDetail()
                        }else{//删除订单
                            finish()
                        }

                    }
                }
                override fun onFail(e: Throwable?) {
                }
            })
    }


}
