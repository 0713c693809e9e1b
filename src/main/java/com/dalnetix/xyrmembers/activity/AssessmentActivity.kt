/*
 * Lets a user write an assessment for one care request. The screen loads the requesting member's
 * name and phone by mem_uuid, then posts the typed text, with the stored accGuId, against
 * hcapp_uuid. Both ids arrive as intent extras and are read in onCreate before either request
 * runs. The screen stays open unless the server answers rcode 1, so a refused submit can be edited
 * and sent again.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.MemberInfoEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_assessment.*

/**
 * 我要评估
 */
class AssessmentActivity : BaseActivity() {
    var hcapp_uuid = ""
    var mem_uuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assessment)
        tv_title.text = "我要评估"
        img_back.setOnClickListener {
            finish()
        }
        hcapp_uuid = intent.getStringExtra("hcapp_uuid")
        // The member who made the request, not the assessor.
        mem_uuid = intent.getStringExtra("mem_uuid")
        btn_submit.setOnClickListener {
            MemberHealthCareFinish()
        }
        MemberGetMem()
    }

    fun MemberGetMem() {
        RequestDao.getInstance().MemberGetMem(mem_uuid, object : CallBack<MemberInfoEntity>() {
            override fun onSuccess(t: MemberInfoEntity?) {
                // rcode 1 means success; any other code shows the server's desc and leaves the
                // name and phone blank.
                if (t!!.rcode != 1) {
                    ToastCustom.toast(t.desc)
                    return
                }
                // The member is read from the first entry of the page's content.
                val userInfo = t.page.content[0]
                tv_name.text = userInfo.mem_name ?: ""
                tv_phone.text = userInfo.mem_mobile ?: ""
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }

    fun MemberHealthCareFinish() {
        if (ed_message.text.isEmpty()) {
            ToastCustom.toast("请录入评估信息!")
            return
        }
        val accGuId = SPUtils.get("accGuId", "").toString()
        RequestDao.getInstance().MemberHealthCareFinish(
            accGuId,
            hcapp_uuid,
            ed_message.text.toString(),
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    // The desc is shown for success and failure alike; only rcode 1 closes the
                    // screen.
                    if (t.rcode == 1) {
                        finish()
                    }
                }

                override fun onFail(e: Throwable?) {
                }
            })
    }
}
