/*
 * Static Android logging under one tag, gated by a process-wide debug flag that stays false until
 * setDebug is called.
 */
package com.lantanex.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The aggregator's log; platform is the network code (1 GDT, 2 Pangle, 3 Kuaishou, 4 Sigmob, 5 PX,
 * -1 none). Written in debug mode only, errors always.
 */
public class AdLog {
    private static final String TAG = "LanRenAd";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void log(String msg, int platform) {
        // For example log("loaded", 2) writes "[2] loaded".
        if (debug) Log.d(TAG, "[" + platform + "] " + msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logError(String msg, int platform) {
        Log.e(TAG, "[" + platform + "] " + msg);
    }

    /**
     * A new formatter per call keeps SimpleDateFormat from being shared across threads; it uses
     * the default time zone, so a time 3 s and 7 ms past 09:05 gives "09:05:03.007".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(millis));
    }
}
