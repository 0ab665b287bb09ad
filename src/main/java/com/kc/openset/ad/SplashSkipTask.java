/*
 * Runs on the UI thread when the user skips the splash. It records a close event with category 0
 * and then calls the caller's onClose, so a skip is reported the same way as a close.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashSkipTask implements Runnable {


    public final SplashInteractionListener interactionListener;

    public SplashSkipTask(SplashInteractionListener interactionListener) {
        this.interactionListener =interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onClose();
    }
}
