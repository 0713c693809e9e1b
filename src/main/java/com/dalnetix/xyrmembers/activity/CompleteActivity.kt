/*
 * Lets a member complete the order named by the ssapp_uuid extra by attaching pictures and a
 * required note. Pictures come back from CameraActivity through its static fields, which onResume
 * reads. Each picture becomes an ImageBean in imageBeans and is uploaded as soon as it arrives.
 * updateLayout redraws the thumbnails from that list after every change, and the add button is
 * hidden once three are listed. MemberOrderTakingFinish then sends the stored account id, the
 * order id, the server file names and the note. The companion flag isSuccessful is cleared in
 * onCreate and set only when that request returns rcode 1.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.ImageBean
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.FileUtil
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

import kotlinx.android.synthetic.main.activity_complete.*

import java.io.File

/**
 * 我要完成Activity
 */
class CompleteActivity : BaseActivity() {
    var ssapp_uuid = ""
    /**
     * Entries are in the order the pictures returned from the camera screen. An entry's fileName
     * is filled only when its own upload succeeds.
     */
    private var imageBeans: ArrayList<ImageBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete)
        isSuccessful = false
        // The extra is required: the !! throws if the activity is started without ssapp_uuid.
        ssapp_uuid = intent.getStringExtra("ssapp_uuid")!!
        intView()
    }

    fun intView() {
        tv_title.text = "我要完成"
        img_back.setOnClickListener {
            finish()
        }
        //显示拍照选择界面
        img_add.setOnClickListener {
            ly_takePhoto.visibility = View.VISIBLE
        }
        tv_cancel.setOnClickListener {
            ly_takePhoto.visibility = View.GONE
        }
        // The two picker entries differ only in the CameraExtra value passed to CameraActivity.
        // The panel is hidden at once, so it is closed when the user comes back.
        tv_takePhoto.setOnClickListener {
            //启动拍照界面
            startActivity(
                Intent(this@CompleteActivity, CameraActivity::class.java)
                    .putExtra("CameraExtra", 99001)
            )
            ly_takePhoto.visibility = View.GONE
        }
        tv_choose.setOnClickListener {
            //启动拍照界面
            startActivity(
                Intent(this@CompleteActivity, CameraActivity::class.java)
                    .putExtra("CameraExtra", 99002)
            )
            ly_takePhoto.visibility = View.GONE
        }
        btn_submit.setOnClickListener {
            MemberOrderTakingFinish()
        }
    }

    /*
  * 加载刷新图片布局
  * */
    private fun updateLayout() {
        img_add.visibility = View.VISIBLE
        // Every call rebuilds all thumbnails from imageBeans instead of patching them, so both
        // adding and removing just call this again. The add button is shown first and hidden only
        // when exactly three pictures are listed.
        ly_img.removeAllViews()
        if (imageBeans.size == 0) {
            return
        }
        if (imageBeans.size == 3) {
            img_add.visibility = View.GONE
        }
        // Each thumbnail is a 108dp square with a 10dp gap on its right. The picture is inset 4dp
        // from the top and right, so the close icon, aligned to the top-right corner, sits over
        // its edge.
        for (i in imageBeans.indices) {
            val relativeLayout = RelativeLayout(this)
            val layoutParams = RelativeLayout.LayoutParams(
                Common.dip2px(this, 108f),
                Common.dip2px(
                    this,
                    108f
                )
            )
            layoutParams.rightMargin = Common.dip2px(this, 10f)
            relativeLayout.layoutParams = layoutParams
            val img = ImageView(this)
            val imgLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imgLayoutParams.topMargin = Common.dip2px(this, 4f)
            imgLayoutParams.rightMargin = Common.dip2px(this, 4f)
            img.layoutParams = imgLayoutParams
            //加载图片
            val imageBean = imageBeans[i]
            val imageFile: File =
                File(imageBean.path)
            Glide.with(this)
                .load(imageFile)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(3)))
                .into(img)
            relativeLayout.addView(img)
            val imgClose = ImageView(this)
            val imgCloseLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imgCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            imgClose.layoutParams = imgCloseLayoutParams
            imgClose.setImageResource(R.mipmap.order_close)
            // The listener keeps the index i from this build. The layout is rebuilt right after
            // each removal, so i still matches the picture it is drawn on.
            imgClose.setOnClickListener {
                imageBeans.remove(imageBeans[i])
                updateLayout()
            }
            relativeLayout.addView(imgClose)
            ly_img.addView(relativeLayout)
        }
    }


    override fun onResume() {
        super.onResume()
        // LISTENING is cleared at once so that a later resume does not add the same camera result
        // again.
        if (CameraActivity.LISTENING) {
            Log.e("TAG", "返回的Uri结果：" + CameraActivity.IMG_URI)
            Log.e("TAG", "返回的File结果：" + CameraActivity.IMG_File.path)
            CameraActivity.LISTENING = false
            val imageBean = ImageBean()
            imageBean.path = CameraActivity.IMG_File.path
            // The bean is appended before the upload starts, which hands the upload callback this
            // last entry of the list.
            imageBeans.add(imageBean)
            UploadImagesMemFile(CameraActivity.IMG_URI)
            updateLayout()
        }
    }

    /*
     * 上传选中的图片文件
     * */
    fun UploadImagesMemFile(uri: Uri) {
        val file: File = FileUtil.getImageGalleryFile(
            this, FileUtil.getBitmapFromUri(this@CompleteActivity, uri)
        )
        // Kept here: by the time the reply arrives the user may have removed or added pictures.
        val imageBean = imageBeans.get(imageBeans.size - 1)
        RequestDao.getInstance().UploadImagesMemFile(file, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                if (t!!.rcode == 1) {
                    // fileName is set only when rcode is 1. A failed upload takes its picture off
                    // the list, so no picture without a server name is submitted.
                    imageBean.fileName = t.result
                } else {
                    ToastCustom.toast(t.desc)
                    // runOnUiThread makes the list change and the redraw run on the UI thread,
                    // whatever thread the callback uses.
                    runOnUiThread { imageBeans.remove(imageBean); updateLayout() }
                }
            }

            override fun onFail(e: Throwable?) {
                ToastCustom.toast("请求失败，请稍后重试")
                runOnUiThread { imageBeans.remove(imageBean); updateLayout() }
            }
        })
    }

    /*
        * 完成订单
        * */
    fun MemberOrderTakingFinish() {
        // The note is required. With an empty note nothing is sent, even if pictures are attached.
        if (ed_message.text.isEmpty()) {
            ToastCustom.toast("请录入备注信息!")
            return
        }
        //获取当前所有图片
        var stringPic = ""
        if (imageBeans.size > 0) {
            for (i in 0 until imageBeans.size) {
                val pic = imageBeans.get(i)
                // Each name is put in front of the string, so the order is reversed. For file
                // names a, b and c the loop builds "c,b,a,", and the substring then drops the last
                // comma to give "c,b,a". With no pictures an empty string is sent.
                stringPic = pic.fileName + "," + stringPic
            }
            stringPic = stringPic.substring(0, stringPic.length - 1)
        }
        val accGuId = SPUtils.get("accGuId", "").toString()
        RequestDao.getInstance().MemberOrderTakingFinish(
            accGuId,
            ssapp_uuid,
            stringPic,
            ed_message.text.toString(),
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    if (t.rcode == 1) {
                        // This is set before finish(), so the flag is already true while the
                        // activity closes.
                        isSuccessful = true
                        finish()
                    }
                }

                override fun onFail(e: Throwable?) {
                    ToastCustom.toast("请求失败，请稍后重试")
                }
            })
    }

    /**
     * Back first closes the picker panel if it is open, and otherwise finishes the activity. Both
     * branches return false; every other key goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                //判断是否拍照界面显示
                if (ly_takePhoto.visibility == View.VISIBLE) {
                    ly_takePhoto.visibility = View.GONE
                    false
                } else {
                    finish()
                    false
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * The flag is static, so it outlives this instance. onCreate resets it, and only a finish
         * reply with rcode 1 sets it.
         */
        var isSuccessful = false
    }
}
