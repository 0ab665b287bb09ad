/*
 * Handles the splash close button. It logs onCloseClick, tracks a close event and calls onClose,
 * all directly on the calling thread rather than posting to the UI thread.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class CloseClickTask implements Runnable {
    public final SplashLoadListener owner;

    public CloseClickTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        LogUtil.logError("showSplashError", "onCloseClick");
        SplashLoadListener owner = this.owner;
        HttpClient.trackEvent("http://track.adsdk.example/track/event/close", owner.activity, owner.adId, owner.appId, 0, "tuia");
        this.owner.listener.onClose();
    }
}
