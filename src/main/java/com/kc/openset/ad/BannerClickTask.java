/*
 * Reports a banner click, then calls onClick on the listener of whichever of two banner sources
 * built the task.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class BannerClickTask implements Runnable {
    public final BannerAdCallback callback;
    public final BannerListener bannerListener;
    public BannerClickTask(BannerAdCallback callback){
        this.callback = callback;
        this.bannerListener = null;
    }

    public BannerClickTask(BannerListener bannerListener) {
        this.callback = null;
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // The constructors set exactly one of the two fields. A BannerListener source gets its own
        // endpoint and tag; otherwise the BannerAdCallback path runs.
        if (bannerListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/click", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong");
        bannerListener.listener.onClick();
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.slotId,
                callback.appKey, 1, "huiliang");
        callback.listener.onClick();
    }
}
