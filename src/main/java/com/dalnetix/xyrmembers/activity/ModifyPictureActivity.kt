/*
 * Lets the user replace a picture by taking or picking a photo through CameraActivity, then sends
 * it to the server in two requests. The intent's code chooses the target. A value of 0 takes the
 * face path: UploadImagesImgFace, then MemberChangeFace. Any other value takes the member-file
 * path: UploadImagesMemFile, then MemberFilesAdd, which also sends code and mem_files. The photo
 * comes back through CameraActivity's static LISTENING, IMG_URI and IMG_File fields, which
 * onResume reads when this screen shows again. The upload's result string feeds the second
 * request.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.FileUtil
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class ModifyPictureActivity : BaseActivity() {
    /**
     * Read from the intent with default 0. onResume only tests it for zero or non-zero, while
     * MemberFilesAdd sends the value itself.
     */
    var code: Int = 0
    /**
     * Stays empty unless code is positive, and is sent unchanged with MemberFilesAdd.
     */
    var mem_files = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_picture)
        // Forces the window to full width and height, whatever size the layout or theme would give
        // it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        title = ""
        code = intent.getIntExtra("code", 0)
        L.e("==code=$code");

        // Only a positive code reads mem_files, and then the extra must be present or the !!
        // throws. A negative code such as -1 skips this but still takes the member-file path in
        // onResume, with mem_files empty.
        if (code > 0) {
            mem_files = intent.getStringExtra("mem_files")!!
        }
        intView()
    }

    override fun onResume() {
        super.onResume()
        if (CameraActivity.LISTENING) {
            L.e("TAG", "返回的Uri结果：" + CameraActivity.IMG_URI);
            L.e("TAG", "返回的File结果：" + CameraActivity.IMG_File.path);
            // Cleared before uploading, so a later resume (for example after a failure toast) does
            // not send the same photo again.
            CameraActivity.LISTENING = false;
            if (code == 0) {
                UploadImagesImgFace(CameraActivity.IMG_URI)
            } else {
                L.e("TAG", "==code===：" + CameraActivity.IMG_File.path);
                UploadImagesMemFile(CameraActivity.IMG_URI)
            }
        }
    }

    fun intView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_takePhoto).setOnClickListener {
            // Both buttons open CameraActivity and differ only in the CameraExtra value. The
            // chosen image is picked up in onResume.
            startActivity(
                Intent(this, CameraActivity::class.java)
                    .putExtra("CameraExtra", 99001)
            )
        }
        findViewById<TextView>(R.id.tv_choose).setOnClickListener {
            startActivity(
                Intent(this, CameraActivity::class.java)
                    .putExtra("CameraExtra", 99002)
            )
        }
    }

    //        UploadImagesImgFace 上传会员头像（图片）
    fun UploadImagesImgFace(uri: Uri) {
        // The picked image is decoded to a bitmap and written to a file, because the upload call
        // takes a file.
        var bitmap = FileUtil.getBitmapFromUri(this, uri);
        var file = FileUtil.getImageGalleryFile(this, bitmap)
        RequestDao.getInstance().UploadImagesImgFace(file, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                // rcode 1 chains to the second request with the response's result string. Any
                // other rcode shows the server's desc and closes.
                if (t!!.rcode == 1) {
                    MemberChangeFace(t.result)
                } else {
                    ToastCustom.toast(t.desc)
                    finish()
                }
            }

            // Like a rejected upload: say so and close, so the user can try again.
            override fun onFail(e: Throwable) {
                ToastCustom.toast("请求失败，请稍后重试")
                finish()
            }
        })
    }

    //        更改个人头像
    fun MemberChangeFace(mem_pic: String) {
        RequestDao.getInstance()
            .MemberChangeFace(
                SPUtils.get("accGuId", "").toString(),
                mem_pic,
                object : CallBack<MsmCodeGetEntity>() {
                    override fun onSuccess(t: MsmCodeGetEntity?) {
                        // desc is shown on every answer, but only rcode 1 closes the screen. On
                        // other codes or on failure the screen stays open and its buttons still
                        // work, unlike a failed upload step.
                        ToastCustom.toast(t!!.desc)
                        if (t.rcode == 1) {
                            finish()
                        }
                    }

                    override fun onFail(e: Throwable) {
                        ToastCustom.toast("请求失败，请稍后重试")
                    }
                })
    }


    //        UploadImagesMemFile 上传会员资料图片
    fun UploadImagesMemFile(uri: Uri) {
        // Same bitmap-to-file preparation as the face upload.
        var bitmap = FileUtil.getBitmapFromUri(this, uri);
        var file = FileUtil.getImageGalleryFile(this, bitmap)
        RequestDao.getInstance().UploadImagesMemFile(file, object : CallBack<MsmCodeGetEntity>() {
            override fun onSuccess(t: MsmCodeGetEntity?) {
                if (t!!.rcode == 1) {
                    MemberFilesAdd(t.result)
                } else {
                    ToastCustom.toast(t.desc)
                    finish()
                }
            }

            // Like a rejected upload: say so and close, so the user can try again.
            override fun onFail(e: Throwable) {
                ToastCustom.toast("请求失败，请稍后重试")
                finish()
            }
        })
    }

    //        MemberFilesAdd 保存会员资料图片
    fun MemberFilesAdd(mem_pic: String) {
        // Sends the stored account id (an empty string if none is saved), the uploaded result
        // string, and the code and mem_files taken from the intent.
        RequestDao.getInstance().MemberFilesAdd(SPUtils.get("accGuId", "").toString(),mem_pic, code, mem_files,
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    if (t.rcode == 1) {
                        finish()
                    }
                }

                override fun onFail(e: Throwable) {
                    ToastCustom.toast("请求失败，请稍后重试")
                }

            })
    }


}
