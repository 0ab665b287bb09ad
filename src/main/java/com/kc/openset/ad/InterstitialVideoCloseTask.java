/*
 * Posted to the UI thread when an interstitial video closes. It sends a close event with type code
 * 3, with appId before codeId, and then calls the caller's onClose with an empty string as its
 * argument.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialVideoCloseTask implements Runnable{
    public final InterstitialVideoListener interstitialVideoListener;

    public InterstitialVideoCloseTask(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/close", interstitialVideoListener
                .activity, interstitialVideoListener.appId,
                interstitialVideoListener.codeId, 3, "guangdiantong");
        interstitialVideoListener.listener.onClose("");
    }
}
