/*
 * Runs on the UI thread when the SDK confirms the reward. With reportReward set, it posts the app
 * id to the reward endpoint. It then passes the RewardHelper key for the app id to the caller's
 * onReward.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardVerifyTask implements Runnable {

    public final RewardInteractionListener interactionListener;

    public RewardVerifyTask(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        if(interactionListener.loadListener.reportReward) {
            HttpClient.postReward("http://api.ads.example/reward/input/", interactionListener.loadListener.appId);
        }
        interactionListener.loadListener.listener.onReward(RewardHelper.getRewardKey(interactionListener.loadListener.appId));
    }
}
