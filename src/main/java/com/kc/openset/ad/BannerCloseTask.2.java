package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Sends the banner close event, then calls onClose.
 */
public class BannerCloseTask implements Runnable{
    public final BannerListener bannerListener;

    public BannerCloseTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // Type 1 marks banner.
        HttpClient.trackEvent("http://collector.example/track/event/close", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong");
        bannerListener.listener.onClose();
    }
}
