// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenDsp {
    public static final int NO_AD = 40004;
    private static boolean debug;

    public static void init(Context context, String appKey) {
    }

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Runs a stand-in answer on the main thread. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
