/*
 * Runs on the UI thread when a full-screen video ad is clicked. It records a click event with the
 * full-screen category value 3, using the load listener's activity, app id and ad key, then calls
 * onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class FullScreenClickTask implements Runnable {

    public final FullScreenInteractionListener interactionListener;

    public FullScreenClickTask(FullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 3, "kuaishou");
        interactionListener.loadListener.listener.onClick();
    }
}
