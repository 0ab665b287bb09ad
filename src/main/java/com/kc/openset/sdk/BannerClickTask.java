/*
 * Runs on the activity's UI thread when a banner is clicked. It first reports a click event for
 * the request, then forwards onClick to the caller's listener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class BannerClickTask implements Runnable {
    public final BannerListener outer;

    public BannerClickTask(BannerListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 1,"opendsp");
        this.outer.listener.onClick();

    }
}
