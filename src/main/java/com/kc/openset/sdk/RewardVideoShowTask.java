/*
 * On show, records one impression for the reward request, then calls onShow and onVideoStart, in
 * that order.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class RewardVideoShowTask implements Runnable {
    public final RewardVideoListener outer;

    public RewardVideoShowTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 4,"opendsp");
        this.outer.listener.onShow();
        this.outer.listener.onVideoStart();
    }
}
