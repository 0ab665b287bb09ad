/*
 * Runs on the UI thread when the user dislikes a feed ad. It records a close event with the feed
 * category value 5, then passes the ad's view to the caller's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class FeedDislikeTask implements Runnable {


    public final FeedInteractionListener interactionListener;

    public FeedDislikeTask(FeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.activity, interactionListener.adKey, interactionListener.appId, 5, "kuaishou");
        interactionListener.listener.onClose(interactionListener.view);
    }
}
