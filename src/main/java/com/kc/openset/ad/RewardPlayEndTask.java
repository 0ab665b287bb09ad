/*
 * Runs on the UI thread when the reward video finishes. When reportReward is set, it first posts
 * the app id to the reward endpoint. It then calls onVideoEnd with the reward key that
 * RewardHelper derives from the app id.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardPlayEndTask implements Runnable {

    public final RewardInteractionListener interactionListener;

    public RewardPlayEndTask(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }


    @Override
    public void run() {
        if(interactionListener.loadListener.reportReward) {
            HttpClient.postReward("http://api.ads.example/reward/input/", interactionListener.loadListener.appId);
        }
        interactionListener.loadListener.listener.onVideoEnd(RewardHelper.getRewardKey(interactionListener.loadListener.appId));

    }
}
