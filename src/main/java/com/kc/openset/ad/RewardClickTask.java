package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks a reward video click with type code 4, then calls onClick.
 */
public class RewardClickTask implements  Runnable {
    public final RewardVideoCallback callback;

    public RewardClickTask(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        callback.listener.onClick();
    }
}
