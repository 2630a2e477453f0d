/*
 * Wraps android.util.Log under one fixed tag and drops every message, and every stack trace,
 * unless debug mode was on.
 */
package com.ebay.kr.montelena.util;

import android.util.Log;

import com.ebay.kr.montelena.MontelenaManager;

public class MontelenaLog {
    /**
     * Read once when the class loads, so a later change to the debug setting has no effect on
     * logging.
     */
    private static final boolean IS_LOG_OPEN = MontelenaManager.isDebug();

    private static final String TAG = "Montelena";

    public static void d(String msg) {
        if (IS_LOG_OPEN) {
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (IS_LOG_OPEN) {
            Log.v(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (IS_LOG_OPEN) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (IS_LOG_OPEN) {
            Log.i(TAG, msg);
        }
    }

    public static void printStackTrace(Throwable e) {
        if (IS_LOG_OPEN) {
            e.printStackTrace();
        }
    }
}
