/*
 * Posted to the UI thread by BannerListener.onClose. It records a close event for the request,
 * then tells the caller's listener that the banner closed.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class BannerCloseTask implements Runnable {
    public final BannerListener outer;

    public BannerCloseTask(BannerListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 1,"opendsp");
        this.outer.listener.onClose();
    }
}
