/*
 * Reports an interstitial click with type code 2, then calls onClick on the listener of whichever
 * source built the task.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialClickTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;
    /**
     * InterstitialListener here resolves to a type in this package with activity, codeId, appId
     * and listener fields, since the SDK interface of that name is not imported.
     */
    public final InterstitialListener interstitialListener;

    public InterstitialClickTask(InterstitialAdCallback interstitialAdCallback) {
        this.interstitialAdCallback = interstitialAdCallback;
        this.interstitialListener = null;
    }

    public InterstitialClickTask(InterstitialListener interstitialListener) {
        this.interstitialAdCallback = null;
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // The constructors set one field and null the other; this test routes to the matching
        // endpoint and tag.
        if (interstitialListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/click", interstitialListener.activity,
                interstitialListener.codeId, interstitialListener.appId, 2, "guangdiantong");
        interstitialListener.listener.onClick();
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang");
        interstitialAdCallback.listener.onClick();
    }
}
