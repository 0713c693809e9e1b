/*
 * Publishes the application context through a static field, set in onCreate before any activity is
 * created.
 */
package com.dalnetix.xyrmembers

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
