/*
 * Runs on the UI thread when full-screen playback starts. It records an impression event with
 * category 3, then calls the caller's onShow followed by onVideoStart, so the caller gets both for
 * the single SDK start callback.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class FullScreenShowTask implements Runnable {

    public final FullScreenInteractionListener interactionListener;

    public FullScreenShowTask(FullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 3, "kuaishou");
        interactionListener.loadListener.listener.onShow();
        interactionListener.loadListener.listener.onVideoStart();
    }
}
