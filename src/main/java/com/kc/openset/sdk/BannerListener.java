/*
 * Adapts the ad library's banner callbacks to this SDK. Each callback wraps this object, which
 * holds the request's activity, ids and listeners, in a task and posts it to the activity's UI
 * thread, so tracking and the caller's callbacks run there. The tasks read these fields directly.
 * Show, close and click reach the caller's OSETListener, while onNo reaches errorListener instead.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.od.util.ODListener;

/**
 * Banner广告
 */
public class BannerListener implements ODListener {

    public final Activity activity;
    public final String requestId;
    public final String osetPosId;
    public final OSETListener listener;
    public final OpenDspSDK sdk;
    public final SDKErrorListener errorListener;

    public BannerListener(OpenDspSDK sdk, Activity activity, String requestId, String osetPosId, OSETListener listener, SDKErrorListener errorListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.requestId = requestId;
        this.osetPosId = osetPosId;
        this.listener = listener;
        this.errorListener = errorListener;
    }


    @Override
    public void onShow() {
        activity.runOnUiThread(new BannerShowTask(this));
    }


    @Override
    public void onClose() {
        activity.runOnUiThread(new BannerCloseTask(this));
    }

    @Override
    public void onNo(int code, String information) {
        activity.runOnUiThread(new BannerErrorTask(this, code, information));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new BannerClickTask(this));
    }
}
