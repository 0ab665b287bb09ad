package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Sends the interstitial click event, then calls onClick on the UI thread.
 */
public class InterstitialClickTask implements Runnable{
    public final InterstitialListener interstitialListener;

    public InterstitialClickTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // Type 2 marks interstitial.
        HttpClient.trackEvent("http://collector.example/track/event/click", interstitialListener.activity,
                interstitialListener.codeId, interstitialListener.appId, 2, "guangdiantong");
        interstitialListener.listener.onClick();
    }
}
