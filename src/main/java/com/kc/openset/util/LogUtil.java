/*
 * A thin gate over android.util.Log: every writer checks the static debug flag set by setDebug.
 * log and debug write at debug level, and error and logError write at error level.
 */
package com.kc.openset.util;

import android.util.Log;

/**
 * The SDK's log, written only in debug mode.
 */
public class LogUtil {
    /**
     * False by default, which silences all output until setDebug(true).
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }
}
