package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Sends the interstitial close event, then calls onClose on the UI thread.
 */
public class InterstitialCloseTask implements Runnable{
    public final InterstitialListener interstitialListener;

    public InterstitialCloseTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // Type 2 marks interstitial.
        HttpClient.trackEvent("http://collector.example/track/event/close", interstitialListener.activity,
                interstitialListener.codeId, interstitialListener.appId, 2, "guangdiantong");
        interstitialListener.listener.onClose();
    }
}
