/*
 * Handles interstitial video callbacks from the ad SDK. On receipt with a usable activity, it
 * posts InterstitialVideoLoadTask, which either shows the ad or reports it loaded, depending on
 * mode; otherwise the error listener is called directly. Exposure, click, close and failure also
 * become UI-thread tasks that read this object's fields. Video caching calls onVideoStart without
 * posting.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialVideoListener implements UnifiedInterstitialADListener {
    public final GdtAdHelper gdtAdHelper;
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String appId;
    public final String codeId;
    /**
     * 0 shows the ad on receipt. Any other value stores a load marker and calls onLoad instead.
     */
    public final int mode;
    public final OSETVideoListener listener;

    /**
     * loadInterstitialVideoAD passes its slotId here as appId and its posId as codeId. The tasks
     * send them to tracking in that order.
     */
    public InterstitialVideoListener(GdtAdHelper gdtAdHelper, Activity activity, SDKErrorListener
            errorListener, String appId, String codeId, int mode, OSETVideoListener listener) {
        this.gdtAdHelper = gdtAdHelper;
        this.activity = activity;
        this.errorListener = errorListener;
        this.appId = appId;
        this.codeId = codeId;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onADReceive() {

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new InterstitialVideoLoadTask(this));
        } else {
            errorListener.onerror();
        }
    }

    @Override
    public void onVideoCached() {
        // Unlike the other caller callbacks here, this one runs in place and is not posted to the
        // UI thread.
        listener.onVideoStart();
    }
    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        activity.runOnUiThread(new InterstitialVideoShowTask(this));
    }

    @Override
    public void onADClicked() {
        activity.runOnUiThread(new InterstitialVideoClickTask(this));
    }

    @Override
    public void onADClosed() {
        activity.runOnUiThread(new InterstitialVideoCloseTask(this));
    }

    @Override
    public void onNoAD(AdError error) {
        activity.runOnUiThread(new InterstitialVideoErrorTask(this, error));
    }



}
