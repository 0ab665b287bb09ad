/*
 * Posted to the UI thread when an interstitial video is clicked. It sends a click event with type
 * code 3, passing the listener's appId before codeId as the other video tasks do, and then calls
 * the caller's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class InterstitialVideoClickTask implements Runnable{
    public final InterstitialVideoListener interstitialVideoListener;

    public InterstitialVideoClickTask(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/click", interstitialVideoListener
                .activity, interstitialVideoListener.appId,
                interstitialVideoListener.codeId, 3, "guangdiantong");
        interstitialVideoListener.listener.onClick();
    }
}
