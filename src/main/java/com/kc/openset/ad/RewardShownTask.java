/*
 * Runs on the UI thread when a rewarded video appears. It tracks the impression with type code 4,
 * then calls onShow and onVideoStart in that order.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class RewardShownTask implements Runnable{
    public final RewardVideoCallback callback;
    public RewardShownTask(RewardVideoCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/imp",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        callback.listener.onShow();
        callback.listener.onVideoStart();
    }
}
