/*
 * Runs when a rewarded video closes. It reports the close, posts the reward when the source asks
 * for it, and passes the reward key for the app id to onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;

public class RewardCloseTask implements Runnable {
    public final RewardVideoCallback callback;

    public final RewardInteractionListener interactionListener;

    public RewardCloseTask(RewardVideoCallback callback) {
        this.callback = callback;
        this.interactionListener = null;
    }

    public RewardCloseTask(RewardInteractionListener interactionListener) {
        this.callback = null;
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The interaction-listener source is tried first. It uses its loadListener's appId for
        // tracking, for the reward post and for the close key.
        if (interactionListener != null) {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 4, "kuaishou");
        if(interactionListener.loadListener.reportReward) {
            HttpClient.postReward("http://api.ads.example/reward/input/", interactionListener.loadListener.appId);
        }
        interactionListener.loadListener.listener.onClose(RewardHelper.getRewardKey(interactionListener.loadListener.appId));
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        // For the callback source, reportReward comes from the isReport flag given to
        // loadRewardVideoAd.
        if (callback.reportReward) {
            HttpClient.postReward("http://api.adserver.example/reward/input/",
                    callback.appKey);
        }
        // The close key comes from RewardHelper for the same appKey used in the tracking and
        // reward calls.
        callback.listener.onClose(RewardHelper.getRewardKey(callback.appKey));
    }
}
