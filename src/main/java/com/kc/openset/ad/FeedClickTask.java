/*
 * Handles a feed-ad click on the UI thread. It records a click event at most once per stored key
 * and then always forwards the click, with the ad's view, to the caller.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;

public class FeedClickTask implements Runnable {


    public final FeedInteractionListener interactionListener;

    public FeedClickTask(FeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // the click is reported only once per feed view
        if (DeviceHelper.getString(interactionListener.activity, interactionListener.adKey + interactionListener.view.getTag().toString()).equals("")) {
            DeviceHelper.putString(interactionListener.activity, interactionListener.adKey + interactionListener.view.getTag().toString(), "aa");
            HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.activity, interactionListener.adKey, interactionListener.appId, 5, "kuaishou");
        }
        interactionListener.listener.onClick(interactionListener.view);
    }
}
