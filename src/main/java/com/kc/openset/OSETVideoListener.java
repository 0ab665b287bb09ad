/*
 * In the loaders here, key comes from RewardHelper.getRewardKey on the request id, and onLoad
 * fires only when the video loads without being shown.
 */
package com.kc.openset;

/**
 * Callbacks of a rewarded or full-screen video; key is the reward key for server verification.
 */
public interface OSETVideoListener {
    void onShow();

    void onLoad();

    void onError(String code, String message);

    void onVideoStart();

    void onReward(String key);

    void onVideoEnd(String key);

    void onClick();

    void onClose(String key);
}
