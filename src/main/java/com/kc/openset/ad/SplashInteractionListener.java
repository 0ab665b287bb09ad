/*
 * Turns splash display callbacks into tasks posted to the load listener's activity UI thread.
 * Start goes to SplashShowTask, click to SplashClickTask, end of display to SplashCloseTask, skip
 * to SplashSkipTask, and display errors to SplashShowErrorTask with the SDK's code and extra text.
 */
package com.kc.openset.ad;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener{

    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.activity.runOnUiThread(new SplashClickTask(this));
    }

    @Override
    public void onAdShowEnd() {
        loadListener.activity.runOnUiThread(new SplashCloseTask(this));
    }

    @Override
    public void onAdShowError(int code, String extra) {
        loadListener.activity.runOnUiThread(new SplashShowErrorTask(this, code, extra));
    }

    @Override
    public void onAdShowStart() {
        loadListener.activity.runOnUiThread(new SplashShowTask(this));
    }

    @Override
    public void onSkippedAd() {
        loadListener.activity.runOnUiThread(new SplashSkipTask(this));
    }
}
