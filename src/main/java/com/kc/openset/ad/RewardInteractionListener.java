/*
 * Forwards reward video callbacks to the UI thread as tasks that share this listener and, through
 * it, the load listener. Start goes to RewardShowTask, end to RewardPlayEndTask, click and dismiss
 * to the click and close tasks, errors to RewardPlayErrorTask and reward confirmation to
 * RewardVerifyTask.
 */
package com.kc.openset.ad;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {


    public final RewardVideoLoadListener loadListener;

    public RewardInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.activity.runOnUiThread(new RewardClickTask(this));
    }

    @Override
    public void onPageDismiss() {
        loadListener.activity.runOnUiThread(new RewardCloseTask(this));
    }

    @Override
    public void onVideoPlayEnd() {
        loadListener.activity.runOnUiThread(new RewardPlayEndTask(this));
    }

    @Override
    public void onVideoPlayError(int code, int msg) {
        loadListener.activity.runOnUiThread(new RewardPlayErrorTask(this, code,msg));
    }

    @Override
    public void onVideoPlayStart() {
        loadListener.activity.runOnUiThread(new RewardShowTask(this));
    }



    @Override
    public void onRewardVerify() {
        loadListener.activity.runOnUiThread(new RewardVerifyTask(this));
    }
}
