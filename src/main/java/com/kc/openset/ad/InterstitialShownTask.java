/*
 * Runs on the UI thread after the interstitial is shown, sending the impression event with type
 * code 2 before onShow is called.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialShownTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;

    public InterstitialShownTask(InterstitialAdCallback interstitialAdCallback) {
        this.interstitialAdCallback = interstitialAdCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/imp",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang");
        interstitialAdCallback.listener.onShow();
    }
}
