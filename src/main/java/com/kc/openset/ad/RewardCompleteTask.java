/*
 * Runs on the UI thread when a rewarded video completes. It posts the reward if reportReward is
 * set, then calls onReward and onVideoEnd in that order, each with the reward key for appKey.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardCompleteTask implements Runnable {
    public final RewardVideoCallback callback;

    public RewardCompleteTask(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.reportReward) {
            HttpClient.postReward("http://api.adserver.example/reward/input/",
                    callback.appKey);
        }
        callback.listener.onReward(RewardHelper.getRewardKey(callback.appKey));
        callback.listener.onVideoEnd(RewardHelper.getRewardKey(callback.appKey));
    }
}
