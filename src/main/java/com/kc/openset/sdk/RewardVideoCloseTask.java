/*
 * Records the close event, then posts the callback step. Because this already runs on the UI
 * thread, runOnUiThread executes that step immediately after tracking.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class RewardVideoCloseTask implements Runnable {
    public final RewardVideoListener outer;

    public RewardVideoCloseTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 4,"opendsp");

        outer.activity.runOnUiThread(new RewardVideoCloseCallbackTask(this));
    }

}
