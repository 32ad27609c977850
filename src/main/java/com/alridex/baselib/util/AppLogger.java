/*
 * Writes debug-level log lines under the fixed tag AppLogger.
 */
package com.alridex.baselib.util;

import android.util.Log;

/**
 * 日志输出
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
