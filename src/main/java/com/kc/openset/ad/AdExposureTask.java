/*
 * Reports a splash impression. It tracks the imp event for the owner's activity and ids, then
 * tells the caller's listener through onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class AdExposureTask implements Runnable {
    public final SplashLoadListener owner;

    public AdExposureTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        SplashLoadListener owner = this.owner;
        HttpClient.trackEvent("http://track.adsdk.example/track/event/imp", owner.activity, owner.adId, owner.appId, 0, "tuia");
        this.owner.listener.onShow();
    }
}
