/*
 * Records a close event for the splash request on the UI thread, then tells the caller's listener
 * that the splash closed.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class SplashCloseTask implements Runnable {
    public final SplashListener outer;

    public SplashCloseTask(SplashListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 0,"opendsp");
        this.outer.listener.onClose();
    }
}
