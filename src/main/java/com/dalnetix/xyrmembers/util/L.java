/*
 * Forwards log messages to android.util.Log, under a fixed or a given tag, only when isDebug is
 * true.
 */
package com.dalnetix.xyrmembers.util;

import android.util.Log;

/**
 * debug输出Log日志
 *
 */

public class L {
    /**
     * Throwing here blocks reflective creation as well as normal construction.
     */
    private L() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * This is a compile-time false constant, so every method here logs nothing; setting it to true
     * turns logging on for all callers at once.
     */
    public static final boolean isDebug = false;// 是否需要打印日志
    private static final String TAG = "DebugTAG";

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
}
