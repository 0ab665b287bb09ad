package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Runs after the banner view is released. Tracks the close with type code 1, then calls the
 * caller's onClose.
 */
public class BannerCloseTask implements Runnable {
    public final BannerAdCallback bannerAdCallback;
    public BannerCloseTask(BannerAdCallback bannerAdCallback){
        this.bannerAdCallback = bannerAdCallback;
    }
    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                bannerAdCallback.activity, bannerAdCallback.slotId,
                bannerAdCallback.appKey, 1, "huiliang");
        bannerAdCallback.listener.onClose();
    }
}
