/*
 * Posted on interstitial video exposure. It sends an impression event with type code 3, appId
 * before codeId, and then calls the caller's onShow, so the event always goes out before the
 * callback.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialVideoShowTask implements Runnable{
    public final InterstitialVideoListener interstitialVideoListener;

    public InterstitialVideoShowTask(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/imp", interstitialVideoListener
                .activity, interstitialVideoListener.appId,
                interstitialVideoListener.codeId, 3, "guangdiantong");
        interstitialVideoListener.listener.onShow();
    }
}
