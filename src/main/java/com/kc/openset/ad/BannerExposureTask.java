/*
 * Posted to the UI thread when a banner is exposed. It sends an impression event with type code 1
 * and the listener's ids before it calls the caller's onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class BannerExposureTask implements Runnable{
    public final BannerListener bannerListener;

    public BannerExposureTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/imp", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong");
        bannerListener.listener.onShow();
    }
}
