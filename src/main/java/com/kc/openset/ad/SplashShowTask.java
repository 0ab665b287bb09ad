package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashShowTask implements Runnable {



    public final SplashInteractionListener interactionListener;

    public SplashShowTask(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The impression is tracked with type code 0 first, and onShow follows on the UI thread.
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onShow();
    }
}
