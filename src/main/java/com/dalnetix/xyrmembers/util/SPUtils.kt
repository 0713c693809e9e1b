package com.dalnetix.xyrmembers.util

import android.content.Context
import android.content.SharedPreferences
import com.dalnetix.xyrmembers.MyApplication

/**
 * One preferences file for the whole app. Booleans are kept as booleans; everything else, Doubles
 * included, is kept as text, so it reads back through a String default. A null value removes the
 * key, so the default comes back.
 */
object SPUtils {
    private const val FILE_NAME = "members_data"

    private fun sp(): SharedPreferences =
        MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp().edit()
        if (value is Boolean) {
            editor.putBoolean(key, value)
        } else {
            editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(key: String, default: Any): Any? {
        if (default is Boolean) {
            return sp().getBoolean(key, default)
        }
        return sp().getString(key, default.toString())
    }

    @JvmStatic
    fun clear() {
        sp().edit().clear().apply()
    }
}
