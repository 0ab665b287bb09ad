/*
 * Runs on the UI thread when reward playback starts. It records an impression event with category
 * 4, then calls the caller's onShow and onVideoStart in that order.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class RewardShowTask implements Runnable {


    public final RewardInteractionListener interactionListener;

    public RewardShowTask(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 4, "kuaishou");
        interactionListener.loadListener.listener.onShow();
        interactionListener.loadListener.listener.onVideoStart();
    }
}
