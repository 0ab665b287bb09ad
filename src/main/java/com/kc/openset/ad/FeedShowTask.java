/*
 * Runs on the UI thread when a feed ad is displayed. It records an impression event, then passes
 * the ad's view to the caller's onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class FeedShowTask implements Runnable {

    public final FeedInteractionListener interactionListener;

    public FeedShowTask(FeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", interactionListener.activity, interactionListener.adKey, interactionListener.appId, 5, "kuaishou");
        interactionListener.listener.onShow(interactionListener.view);
    }
}
