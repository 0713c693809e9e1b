/*
 * Collects a star rating and a text review for an order and submits them through RequestDao,
 * closing the screen when the server reports success. The order and service identifiers come from
 * intent extras and the user id from SPUtils, all read once in onCreate. The rating listener keeps
 * evaluate_lev current, and the submit button runs the checks and the request in
 * MemberServiceChangeState.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

import per.wsj.library.AndRatingBar

class EvaluationActivity : BaseActivity() {
    var ssapp_uuid = ""
    var userUUID = ""
    var orders_type = ""
    var orders_desc = ""
    /**
     * Stays 0 until the rating bar reports a change, which is how a submit without a rating is
     * detected.
     */
    var evaluate_lev = 0
    var evaluate_desc = ""
    var service_uuid=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_evaluation)
        userUUID = SPUtils.get("accGuId", "").toString()
        // The caller must supply each of these four extras; a missing one is null and the
        // assignment throws.
        ssapp_uuid = intent.getStringExtra("ssapp_uuid")
        orders_type = intent.getStringExtra("orders_type")
        orders_desc = intent.getStringExtra("orders_desc")
        service_uuid= intent.getStringExtra("service_uuid")
        intView()
    }
    fun intView(){
        findViewById<TextView>(R.id.tv_title).text = "立即评价"
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // toInt truncates, so 3.5 stars is sent as 3 and a half star becomes 0, which the submit
        // check then rejects as no rating.
        findViewById<AndRatingBar>(R.id.RatingBar_evaluation).setOnRatingChangeListener(AndRatingBar.OnRatingChangeListener { ratingBar, rating ->
            evaluate_lev=rating.toInt()
        })
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            MemberServiceChangeState()
        }
    }
    fun MemberServiceChangeState(){

        // The rating is checked before the text, so with both missing only the rating prompt is
        // shown.
        if (evaluate_lev==0){
            ToastCustom.toast("请进行评分!")
            return
        }
        // Only empty text is rejected; a message made of spaces passes and is sent as it is.
        if (findViewById<EditText>(R.id.ed_message).text.length==0){
            ToastCustom.toast("请输入评价内容!")
            return
        }
        evaluate_desc = findViewById<EditText>(R.id.ed_message).text.toString()
        RequestDao.getInstance().MemberOrdersEvaluateAdd(userUUID,ssapp_uuid,orders_type,orders_desc,evaluate_lev.toString(),evaluate_desc,service_uuid, object : CallBack<MsmCodeGetEntity>() {
            override fun onFail(throwable: Throwable) {
                ToastCustom.toast("请求失败，请稍后重试")
            }
            override fun onSuccess(t: MsmCodeGetEntity?) {
                // The server's message is shown for any response, but the screen closes only when
                // rcode is 1, so other codes leave the input in place for another try.
                ToastCustom.toast(t!!.desc)
                if (t.rcode==1){
                    finish()
                }
            }
        })
    }
}
