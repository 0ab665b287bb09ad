package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashClickTask implements Runnable {


    public final SplashInteractionListener interactionListener;

    public SplashClickTask(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Every click is tracked with type code 0 before the caller's onClick.
        HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onClick();
    }
}
