/*
 * Records a close event for the full-screen request, then calls the caller's onClose with an empty
 * string. The reward close path passes a key from RewardHelper instead.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class FullScreenVideoCloseTask implements Runnable {
    public final FullScreenVideoListener outer;

    public FullScreenVideoCloseTask(FullScreenVideoListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 3,"opendsp");

        this.outer.listener.onClose("");
    }
}
