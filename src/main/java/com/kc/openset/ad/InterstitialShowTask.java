/*
 * Posted on interstitial exposure. It sends an impression event with type code 2 and the
 * listener's codeId and appId, and then calls the caller's onShow, so tracking always comes first.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialShowTask implements Runnable{
    public final InterstitialListener interstitialListener;

    public InterstitialShowTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/imp", interstitialListener.activity,
                interstitialListener.codeId,
                interstitialListener.appId, 2, "guangdiantong");
        interstitialListener.listener.onShow();
    }
}
