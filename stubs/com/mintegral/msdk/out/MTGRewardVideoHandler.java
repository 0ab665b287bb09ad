// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGRewardVideoHandler {
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setAlertDialogText(String title, String content, String confirm, String cancel) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoLoadFail(StandIn.NO_AD);
            }
        });
    }

    /**
     * Always false here, whereas the real handler answers true once a video has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void show(String rewardId) {
        if (listener != null) listener.onShowFail(StandIn.NO_AD);
    }
}
