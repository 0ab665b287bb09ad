/*
 * On show, records one impression for the full-screen request, then calls onShow followed by
 * onVideoStart, so the caller always sees them in that order.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class FullScreenVideoShowTask implements Runnable {
    public final FullScreenVideoListener outer;

    public FullScreenVideoShowTask(FullScreenVideoListener outer) {
        this.outer = outer;
    }

    public void run() {

        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 3,"opendsp");
        this.outer.listener.onShow();
        this.outer.listener.onVideoStart();

    }
}
