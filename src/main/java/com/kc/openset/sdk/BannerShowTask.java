/*
 * BannerListener has no load callback, so showing the banner counts as both request success and
 * impression. Both events are sent, request_success first, before the caller's onShow.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class BannerShowTask implements Runnable {
    public final BannerListener outer;

    public BannerShowTask(BannerListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 1,"opendsp");
        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 1,"opendsp");
        this.outer.listener.onShow();
    }
}
