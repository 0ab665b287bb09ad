// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** Shared rules of the GDT stand-in: an ad id starting with "noad" has no ad; others fill. */
public class StandIn {
    public static final AdError NO_AD = new AdError(5004, "no ad");
    public static final long SHOW_MILLIS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean hasAd(String posId) {
        return posId != null && !posId.startsWith("noad");
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }
}
