/*
 * Second step of a reward close, reached through RewardVideoCloseTask, where outer.outer is the
 * RewardVideoListener. When isVerify is set, it posts the request id to the reward endpoint. It
 * then passes RewardHelper's key for that request to onClose.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardVideoCloseCallbackTask implements Runnable {
    public final RewardVideoCloseTask outer;

    public RewardVideoCloseCallbackTask(RewardVideoCloseTask rewardVideoCloseTask) {
        this.outer = rewardVideoCloseTask;
    }

    public void run() {
        if (this.outer.outer.isVerify)
            HttpClient.postReward("http://api.example/reward/input/", this.outer.outer.requestId);
        this.outer.outer.listener.onClose(RewardHelper.getRewardKey(this.outer.outer.requestId));
    }

}
