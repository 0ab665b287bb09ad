/*
 * Receives the splash SDK's callbacks and posts a matching Runnable for each to the activity's UI
 * thread. The Runnable reads this object's fields to track the event and call the app's listeners.
 * Errors and timeouts go to errorListener, while present, click, skip and dismiss go to the
 * OSETListener. runOnUiThread runs the Runnable at once when already on the UI thread and queues
 * it otherwise.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.fulishe.shadow.mediation.api.ISplashCallback;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;

public class SplashCallback implements ISplashCallback {
    /**
     * Must be non-null, since every callback posts through it.
     */
    public final Activity activity;
    public final String placementId;
    public final String moduleId;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    public SplashCallback(AdAdapter adAdapter, Activity activity, String placementId, String moduleId, SDKErrorListener errorListener, OSETListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.moduleId = moduleId;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void onError() {
        activity.runOnUiThread(new com.kc.openset.ad.ErrorRunnable(this));
    }

    @Override
    public void onAdDismiss() {
        activity.runOnUiThread(new com.kc.openset.ad.DismissRunnable(this));
    }

    @Override
    public void onTimeout() {
        activity.runOnUiThread(new com.kc.openset.ad.TimeoutRunnable(this));
    }

    @Override
    public void onAdSkip() {
        activity.runOnUiThread(new com.kc.openset.ad.SkipRunnable(this));
    }

    @Override
    public void onAdPresent() {
        activity.runOnUiThread(new PresentRunnable(this));
    }

    @Override
    public void onAdClick() {
        activity.runOnUiThread(new com.kc.openset.ad.ClickRunnable(this));
    }
}
