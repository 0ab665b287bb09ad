/*
 * Runs on the UI thread once a banner has loaded and been attached. It sends a request-success
 * event and an impression event before calling onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class BannerLoadSuccessTask implements Runnable {
    public final BannerAdCallback bannerAdCallback;

    public BannerLoadSuccessTask(BannerAdCallback bannerAdCallback) {
        this.bannerAdCallback = bannerAdCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/request_success",
                bannerAdCallback.activity, bannerAdCallback.slotId,
                bannerAdCallback.appKey, 1, "huiliang");
        // onLogImpression in BannerAdCallback only logs, so the banner impression is counted here,
        // at load success.
        HttpClient.trackEvent("http://track.adserver.example/track/event/imp",
                bannerAdCallback.activity, bannerAdCallback.slotId,
                bannerAdCallback.appKey, 1, "huiliang");
        bannerAdCallback.listener.onShow();
    }
}
