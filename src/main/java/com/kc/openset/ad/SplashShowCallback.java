/*
 * Receives the splash handler's show-side events. Clicks, dismissal, show failure and show success
 * each go to the UI thread as a task that tracks the event and calls the caller's listeners.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashShowListener;

public class SplashShowCallback implements MTGSplashShowListener {
    public final Activity activity;
    public final String slotId;
    public final String appKey;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;
    public final MTGSplashHandler handler;

    public SplashShowCallback(HuiliangAdLoader huiliangAdLoader, Activity activity, String slotId,
                      String appKey, OSETListener listener, SDKErrorListener
                              errorListener, MTGSplashHandler handler) {
        this.activity = activity;
        this.slotId = slotId;
        this.appKey = appKey;
        this.listener = listener;
        this.errorListener = errorListener;
        this.handler = handler;
    }

    @Override
    public void onAdClicked() {
        activity.runOnUiThread(new SplashClickTask(this));
    }

    @Override
    public void onDismiss(int type) {
        // The handler is destroyed before the close task is queued, so onClose comes after
        // teardown. The null check covers a callback built without a handler.
        if (handler != null) {
            handler.onDestroy();
        }
        activity.runOnUiThread(new SplashCloseTask(this));
    }

    @Override
    public void onShowFailed(String message) {
        // A show failure reaches only the SDKErrorListener, through SplashShowFailTask; the
        // OSETListener gets no close.
        activity.runOnUiThread(new SplashShowFailTask(this,message));

    }

    @Override
    public void onShowSuccessed() {
        activity.runOnUiThread(new SplashShownTask(this));
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

}
