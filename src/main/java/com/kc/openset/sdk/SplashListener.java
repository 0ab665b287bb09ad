/*
 * Adapts the ad library's splash callbacks. Each one wraps this object, which holds the activity,
 * request id, position id and both listeners, in a task posted to the activity's UI thread. Show,
 * close and click reach the caller's OSETListener after tracking, while onNo goes to errorListener
 * instead.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.od.util.ODListener;

/**
 * 开屏广告
 */
public class SplashListener implements ODListener {
    public final Activity activity;
    public final String requestId;
    public final String osetPosId;
    public final OSETListener listener;
    public final OpenDspSDK sdk;
    public final SDKErrorListener errorListener;

    public SplashListener(OpenDspSDK sdk, Activity activity, String requestId, String osetPosId, OSETListener listener, SDKErrorListener errorListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.requestId = requestId;
        this.osetPosId = osetPosId;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new SplashShowTask(this));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new SplashCloseTask(this));
    }

    @Override
    public void onNo(int code, String information) {
        activity.runOnUiThread(new SplashErrorTask(this, code, information));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new SplashClickTask(this));
    }
}
