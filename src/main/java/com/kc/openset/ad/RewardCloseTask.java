package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

/**
 * Tracks the close, posts the reward when reportReward is set, then passes the reward key to
 * onClose. This runs whether or not the video completed.
 */
public class RewardCloseTask implements Runnable {
    public final RewardVideoCallback callback;

    public RewardCloseTask(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        if (callback.reportReward) {
            HttpClient.postReward("http://api.adserver.example/reward/input/",
                    callback.appKey);
        }
        callback.listener.onClose(RewardHelper.getRewardKey(callback.appKey));
    }
}
