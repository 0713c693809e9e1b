package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.dalnetix.xyrmembers.net.utils.FileUtil
import java.io.File

/**
 * 拍照 / 相册选图. The picture goes back through the static fields below; the opener reads them in
 * its onResume once LISTENING is true.
 */
class CameraActivity : BaseActivity() {

    companion object {
        var LISTENING: Boolean = false
        lateinit var IMG_URI: Uri
        lateinit var IMG_File: File
    }

    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 99001 takes a photo, 99002 picks one from the album.
        if (intent.getIntExtra("CameraExtra", 0) == 99001) {
            photoFile = File(cacheDir, "${System.currentTimeMillis()}.jpg")
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", photoFile!!))
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 1)
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or album leaves the fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                IMG_File = photoFile!!
                IMG_URI = Uri.fromFile(photoFile)
            } else {
                IMG_URI = data!!.data!!
                // The opener shows the picture from a file, so the album picture is copied into one.
                IMG_File = FileUtil.getImageGalleryFile(this, FileUtil.getBitmapFromUri(this, IMG_URI))
            }
            LISTENING = true
        }
        finish()
    }
}
