package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks an interstitial click with type code 2, then calls the caller's onClick.
 */
public class InterstitialClickTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;

    public InterstitialClickTask(InterstitialAdCallback interstitialAdCallback) {
        this.interstitialAdCallback = interstitialAdCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang");
        interstitialAdCallback.listener.onClick();
    }
}
