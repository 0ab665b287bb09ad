// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import android.app.Activity;

public class PxReward {
    private final PxRewardListener listener;

    public PxReward(Activity activity, String placementId, PxRewardListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PxSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(PxError.NO_AD);
            }
        });
    }

    public void showAd() {
        listener.onAdError(PxError.NO_AD);
    }

    public void onDestroy() {
    }
}
