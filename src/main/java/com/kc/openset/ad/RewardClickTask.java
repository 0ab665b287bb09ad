/*
 * Reports a rewarded-video click with type code 4, then calls onClick on the listener of whichever
 * source built the task.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class RewardClickTask implements  Runnable {
    public final RewardVideoCallback callback;

    public final RewardInteractionListener interactionListener;

    public RewardClickTask(RewardVideoCallback callback) {
        this.callback = callback;
        this.interactionListener = null;
    }

    public RewardClickTask(RewardInteractionListener interactionListener) {
        this.callback = null;
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        if (interactionListener != null) {
        // This source reads everything through the interaction listener's loadListener and passes
        // its appId before its adKey.
        HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 4, "kuaishou");
        interactionListener.loadListener.listener.onClick();
            return;
        }
        // Passes appKey before slotId, the same order used by each reward tracking call here and
        // in loadRewardVideoAd.
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        callback.listener.onClick();
    }
}
