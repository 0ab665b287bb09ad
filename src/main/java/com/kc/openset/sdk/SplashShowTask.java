/*
 * SplashListener has no load callback, so showing the splash counts as both request success and
 * impression. Both are sent, request_success first, before the caller's onShow.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class SplashShowTask implements Runnable {
    public final SplashListener outer;

    public SplashShowTask(SplashListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 0,"opendsp");
        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 0,"opendsp");
        this.outer.listener.onShow();
    }
}
