// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

public interface PxRewardListener {
    void onAdLoaded();

    void onAdFailed(PxError error);

    void onAdExposed();

    void onAdClicked();

    void onRewards();

    void onAdClosed();

    void onAdError(PxError error);
}
