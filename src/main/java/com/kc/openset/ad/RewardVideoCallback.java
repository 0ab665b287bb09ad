/*
 * Receives the rewarded-video SDK's callbacks for one request and hands each event to the UI
 * thread as a task. Each task tracks the event and calls the caller's OSETVideoListener or
 * SDKErrorListener. The tasks read this object's public fields, and RewardLoadSuccessTask reaches
 * the loader's current reward handler through it.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.out.RewardVideoListener;

public class RewardVideoCallback implements RewardVideoListener {
    public final HuiliangAdLoader huiliangAdLoader;
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String appKey;
    public final String slotId;
    /**
     * Holds the osetType given to loadRewardVideoAd; 0 makes RewardLoadSuccessTask show the video
     * at once.
     */
    public final int mode;
    public final OSETVideoListener listener;
    /**
     * Comes from the isReport flag and makes the complete and close tasks post the reward.
     */
    public final boolean reportReward;

    public RewardVideoCallback(HuiliangAdLoader huiliangAdLoader, Activity activity, SDKErrorListener
            errorListener, String appKey, String slotId, int mode, OSETVideoListener listener,
                        boolean reportReward) {
        this.huiliangAdLoader = huiliangAdLoader;
        this.activity = activity;
        this.errorListener = errorListener;
        this.appKey = appKey;
        this.slotId = slotId;
        this.mode = mode;
        this.listener = listener;
        this.reportReward = reportReward;
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        // A null, destroyed or finishing activity turns the load into an error before any task is
        // queued, because the task needs the activity to run on.
        if (activity == null || activity.isDestroyed() || activity
                .isFinishing()) {
            errorListener.onerror();
        } else {
            activity.runOnUiThread(new RewardLoadSuccessTask(this));
        }
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {

    }

    @Override
    public void onVideoLoadFail(String message) {
        activity.runOnUiThread(new RewardLoadErrorTask(this,message));
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new RewardShownTask(this));
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        activity.runOnUiThread(new RewardCloseTask(this));
    }

    @Override
    public void onShowFail(String message) {
        activity.runOnUiThread(new RewardShowFailTask(this,message));
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        activity.runOnUiThread(new RewardClickTask(this));
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        activity.runOnUiThread(new RewardCompleteTask(this));
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {

    }

}
