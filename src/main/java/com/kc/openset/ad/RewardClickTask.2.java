package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class RewardClickTask implements Runnable {

    public final RewardInteractionListener interactionListener;

    public RewardClickTask(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Every click is tracked with type code 4 before onClick, and repeated clicks are all
        // reported.
        HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 4, "kuaishou");
        interactionListener.loadListener.listener.onClick();
    }
}
