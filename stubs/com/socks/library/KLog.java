// Stand-in for the KLog logging library: hands on to android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";
    private static boolean show = true;

    public static void init(boolean isShowLog) {
        show = isShowLog;
    }

    public static void d(Object msg) {
        if (show) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (show) Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (show) Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (show) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        if (show) Log.w(tag, String.valueOf(msg));
    }

    /**
     * Logs the text unchanged under the fixed tag, while KLog itself pretty-prints the JSON.
     */
    public static void json(String json) {
        if (show) Log.d(TAG, String.valueOf(json));
    }
}
