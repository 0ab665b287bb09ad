/*
 * Handles a splash ad click. It logs under the showSplashError tag, tracks a click event with the
 * owner's activity and ids, then forwards onClick to the caller's listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class AdClickTask implements Runnable {
    public final SplashLoadListener owner;

    public AdClickTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        LogUtil.logError("showSplashError", "onAdClick");
        SplashLoadListener owner = this.owner;
        HttpClient.trackEvent("http://track.adsdk.example/track/event/click", owner.activity, owner.adId, owner.appId, 0, "tuia");
        this.owner.listener.onClick();
    }
}
