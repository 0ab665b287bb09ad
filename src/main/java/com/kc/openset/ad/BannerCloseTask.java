/*
 * Reports a banner close, then calls onClose on the listener of whichever source built the task.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class BannerCloseTask implements Runnable {
    public final BannerAdCallback bannerAdCallback;
    public final BannerListener bannerListener;
    public BannerCloseTask(BannerAdCallback bannerAdCallback){
        this.bannerAdCallback = bannerAdCallback;
        this.bannerListener = null;
    }
    public BannerCloseTask(BannerListener bannerListener) {
        this.bannerAdCallback = null;
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // The constructors set one field and null the other, so this test picks the source. The
        // return keeps the BannerAdCallback path from running, since its field is null here.
        if (bannerListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/close", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong");
        bannerListener.listener.onClose();
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                bannerAdCallback.activity, bannerAdCallback.slotId,
                bannerAdCallback.appKey, 1, "huiliang");
        bannerAdCallback.listener.onClose();
    }
}
