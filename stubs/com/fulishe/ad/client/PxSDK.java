// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PxSDK {
    public static void init(Application application, PxConfigBuilder builder) {
    }

    public static void setOaid(Context context, String oaid) {
    }

    /** Runs a stand-in answer on the main thread. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
