/*
 * Posted by RewardVideoListener.onClick. It records a click with the reward value 4, then forwards
 * onClick to the caller's listener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class RewardVideoClickTask implements Runnable {
    public final RewardVideoListener outer;

    public RewardVideoClickTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 4,"opendsp");
        this.outer.listener.onClick();
    }
}
