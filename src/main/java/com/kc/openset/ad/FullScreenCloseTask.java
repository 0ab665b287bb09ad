/*
 * Runs on the UI thread when the full-screen video page is dismissed. It records a close event
 * with category 3, then calls the caller's onClose with an empty string.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class FullScreenCloseTask implements Runnable {

    public final FullScreenInteractionListener interactionListener;

    public FullScreenCloseTask(FullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }


    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 3, "kuaishou");
        interactionListener.loadListener.listener.onClose("");
    }
}
