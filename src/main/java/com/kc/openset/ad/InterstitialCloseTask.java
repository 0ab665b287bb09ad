/*
 * Reports an interstitial close with type code 2, then calls onClose on the listener of the source
 * that built the task.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialCloseTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;
    /**
     * Resolves to this package's InterstitialListener, because the SDK interface of that name is
     * not imported here.
     */
    public final InterstitialListener interstitialListener;

    public InterstitialCloseTask(InterstitialAdCallback interstitialAdCallback) {
        this.interstitialAdCallback = interstitialAdCallback;
        this.interstitialListener = null;
    }

    public InterstitialCloseTask(InterstitialListener interstitialListener) {
        this.interstitialAdCallback = null;
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // Checked first because the other constructor leaves this field null. The return stops the
        // callback path, whose field would be null here.
        if (interstitialListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/close", interstitialListener.activity,
                interstitialListener.codeId, interstitialListener.appId, 2, "guangdiantong");
        interstitialListener.listener.onClose();
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang");
        interstitialAdCallback.listener.onClose();
    }
}
