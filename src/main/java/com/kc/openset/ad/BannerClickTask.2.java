package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Sends the banner click event, then calls onClick.
 */
public class BannerClickTask implements Runnable{
    public final BannerListener bannerListener;

    public BannerClickTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // Type 1 marks banner.
        HttpClient.trackEvent("http://collector.example/track/event/click", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong");
        bannerListener.listener.onClick();
    }
}
