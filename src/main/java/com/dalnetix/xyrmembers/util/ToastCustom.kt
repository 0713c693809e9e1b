package com.dalnetix.xyrmembers.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dalnetix.xyrmembers.MyApplication

object ToastCustom {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Safe from any thread: off the main thread the toast is posted to it.
     */
    @JvmStatic
    fun toast(msg: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
