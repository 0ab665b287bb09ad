package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardCloseTask implements Runnable {

    public final RewardInteractionListener interactionListener;

    public RewardCloseTask(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 4, "kuaishou");
        // With reportReward set, the reward is posted here as well as in the verify and play-end
        // tasks.
        if(interactionListener.loadListener.reportReward) {
            HttpClient.postReward("http://api.ads.example/reward/input/", interactionListener.loadListener.appId);
        }
        // The caller gets the RewardHelper key for this appId rather than an empty string.
        interactionListener.loadListener.listener.onClose(RewardHelper.getRewardKey(interactionListener.loadListener.appId));
    }
}
