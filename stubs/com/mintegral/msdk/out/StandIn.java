// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;

class StandIn {
    static final String NO_AD = "no ad";

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
