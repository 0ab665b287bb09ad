/*
 * Logs a failure to receive the splash ad and reports it to the owner's errorListener; nothing is
 * tracked.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class FailedToReceiveTask implements Runnable {
    public final SplashLoadListener owner;

    public FailedToReceiveTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        LogUtil.logError("showSplashError", "onFailedToReceiveAd");
        this.owner.errorListener.onerror();
    }
}
