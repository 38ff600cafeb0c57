package com.solmevik.asiaLink.common.util;

import android.util.Log;

/**
 * 日志工具类; debug and info lines are written only while debug is on, errors always.
 */
public class TLog {
    public static final String LOG_TAG = "asiaLink";
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
