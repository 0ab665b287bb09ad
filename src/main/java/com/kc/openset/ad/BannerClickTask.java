package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks a banner click with type code 1, then calls the caller's onClick.
 */
public class BannerClickTask implements Runnable {
    public final BannerAdCallback callback;
    public BannerClickTask(BannerAdCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.slotId,
                callback.appKey, 1, "huiliang");
        callback.listener.onClick();
    }
}
