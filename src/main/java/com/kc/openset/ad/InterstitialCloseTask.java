package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks the interstitial close with type code 2, then calls the caller's onClose.
 */
public class InterstitialCloseTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;

    public InterstitialCloseTask(InterstitialAdCallback interstitialAdCallback) {
        this.interstitialAdCallback = interstitialAdCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang");
        interstitialAdCallback.listener.onClose();
    }
}
