/*
 * Adapts the ad library's insert ad callbacks. Each callback wraps this object, which carries the
 * activity, request id, position id and both listeners, in a task posted to the activity's UI
 * thread. Show, close and click reach the caller's OSETListener after tracking, while onNo reaches
 * errorListener instead.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.od.util.ODListener;

public class InsertListener implements ODListener {

    public final Activity activity;
    public final String requestId;
    public final String osetPosId;
    public final OSETListener listener;
    public final OpenDspSDK sdk;
    public final SDKErrorListener errorListener;

    public InsertListener(OpenDspSDK sdk, Activity activity, String requestId, String osetPosId, OSETListener listener, SDKErrorListener errorListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.requestId = requestId;
        this.osetPosId = osetPosId;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new InsertShowTask(this));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new InsertCloseTask(this));
    }

    @Override
    public void onNo(int code, String message) {
        activity.runOnUiThread(new InsertErrorTask(this, code, message));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new InsertClickTask(this));
    }
}
