/*
 * Logging wrappers around android.util.Log.
 */
package com.seltalix.android.common.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void epn(Exception e) {
        Log.e("Exception", Log.getStackTraceString(e));
    }
}
