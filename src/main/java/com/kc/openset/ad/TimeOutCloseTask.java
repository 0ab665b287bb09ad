/*
 * Runs on the UI thread after SplashTimeOutTask posts it. It tracks a close event for the owner's
 * activity and ids, then calls the caller's onClose, just as a normal close does.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class TimeOutCloseTask implements Runnable {
    public final SplashTimeOutTask timeOutTask;

    public TimeOutCloseTask(SplashTimeOutTask timeOutTask) {
        this.timeOutTask = timeOutTask;
    }

    public void run() {
        SplashLoadListener owner = this.timeOutTask.owner;
        HttpClient.trackEvent("http://track.adsdk.example/track/event/close", owner.activity, owner.adId, owner.appId, 0, "tuia");
        this.timeOutTask.owner.listener.onClose();
    }
}
