/*
 * Receives the interstitial SDK's callbacks for one request and shows the ad as soon as it loads.
 * The other events are each passed to the UI thread as a task that tracks the event and calls the
 * caller's listeners.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

public class InterstitialAdCallback implements InterstitialListener {
    public final Activity activity;
    public final String slotId;
    public final String appKey;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;
    public final MTGInterstitialHandler handler;

    public InterstitialAdCallback(HuiliangAdLoader huiliangAdLoader, Activity activity,
                      String slotId, String appKey, OSETListener listener, SDKErrorListener
                              errorListener, MTGInterstitialHandler handler) {
        this.activity = activity;
        this.slotId = slotId;
        this.appKey = appKey;
        this.listener = listener;
        this.errorListener = errorListener;
        this.handler = handler;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        // A null, destroyed or finishing activity turns a successful load into an error, and the
        // ad is not shown. This branch calls the listener directly, not through runOnUiThread.
        if (activity == null || activity.isDestroyed() || activity
                .isFinishing()) {
            errorListener.onerror();
        } else {
            HttpClient.trackEvent("http://track.adserver.example/track/event/request_success",
                    activity, slotId,
                    appKey, 2, "huiliang");
            // Shows on success without waiting for the caller, so a load request is also a show
            // request.
            handler.show();
        }
    }

    @Override
    public void onInterstitialLoadFail(String message) {
        // Load failure only logs and reports; unlike a show failure, it sends nothing to the error
        // endpoint.
        activity.runOnUiThread(new InterstitialLoadFailTask(this,message));
    }

    @Override
    public void onInterstitialShowSuccess() {
        activity.runOnUiThread(new InterstitialShownTask(this));
    }

    @Override
    public void onInterstitialShowFail(String message) {
        activity.runOnUiThread(new InterstitialShowFailTask(this,message));
    }

    @Override
    public void onInterstitialClosed() {
        activity.runOnUiThread(new InterstitialCloseTask(this));
    }

    @Override
    public void onInterstitialAdClick() {
        activity.runOnUiThread(new InterstitialClickTask(this));
    }

}
