/*
 * Handles interstitial callbacks from the ad SDK. On receipt it shows the ad at once if the
 * activity is still usable, and otherwise reports an error. Exposure, click, close and failure
 * become tasks posted to the activity's UI thread; these track events and call the caller's
 * listener through this object's fields. The open, leave-app and video cache callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialListener implements UnifiedInterstitialADListener {
    public final GdtAdHelper gdtAdHelper;
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String codeId;
    public final String appId;
    public final OSETListener listener;

    /**
     * appId receives the slot id passed by loadInterstitialAD.
     */
    public InterstitialListener(GdtAdHelper gdtAdHelper, Activity activity, SDKErrorListener
            errorListener, String codeId, String appId, OSETListener listener) {
        this.gdtAdHelper = gdtAdHelper;
        this.activity = activity;
        this.errorListener = errorListener;
        this.codeId = codeId;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onADReceive() {
        // A null, destroyed or finishing activity skips both the success event and the show, so
        // the caller gets only onerror.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            HttpClient.trackEvent("http://collector.example/track/event/request_success", activity,
                    codeId, appId, 2, "guangdiantong");
            // This reads the helper's shared interstitial field. If a later load has replaced it,
            // that newer ad is the one shown.
            GdtAdHelper.getInterstitialAD(gdtAdHelper).show();
        } else {
            errorListener.onerror();
        }
    }

    @Override
    public void onADExposure() {
        activity.runOnUiThread(new InterstitialShowTask(this));
    }

    @Override
    public void onADClicked() {
        activity.runOnUiThread(new InterstitialClickTask(this));
    }

    @Override
    public void onADClosed() {
        activity.runOnUiThread(new InterstitialCloseTask(this));
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }


    @Override
    public void onNoAD(AdError adError) {
        activity.runOnUiThread(new InterstitialErrorTask(this, adError));
    }

    @Override
    public void onVideoCached() {
    }
}
