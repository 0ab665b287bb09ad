package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashCloseTask implements Runnable {


    public final SplashInteractionListener interactionListener;

    public SplashCloseTask(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The close event is issued before the caller reacts to the close in onClose.
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onClose();
    }
}
