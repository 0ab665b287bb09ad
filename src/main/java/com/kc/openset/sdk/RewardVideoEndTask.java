/*
 * On video end, posts the request id to the reward endpoint when isVerify is set. It then calls
 * the caller's onReward and onVideoEnd, in that order, each with the key RewardHelper derives from
 * requestId.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardVideoEndTask implements Runnable {
    public final RewardVideoListener outer;

    public RewardVideoEndTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    public void run() {

        if (this.outer.isVerify)
            HttpClient.postReward("http://api.example/reward/input/", this.outer.requestId);
        this.outer.listener.onReward(RewardHelper.getRewardKey(this.outer.requestId));
        this.outer.listener.onVideoEnd(RewardHelper.getRewardKey(this.outer.requestId));
    }
}
