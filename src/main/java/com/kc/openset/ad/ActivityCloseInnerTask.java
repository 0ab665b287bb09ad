/*
 * Runs on the UI thread once ActivityCloseTask posts it. It tracks a close event with the owner's
 * activity and ids, tagged "tuia", then calls the caller's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class ActivityCloseInnerTask implements Runnable {
    public final ActivityCloseTask activityCloseTask;

    public ActivityCloseInnerTask(ActivityCloseTask closeTask) {
        this.activityCloseTask = closeTask;
    }

    public void run() {
        SplashLoadListener owner = this.activityCloseTask.owner;
        HttpClient.trackEvent("http://track.adsdk.example/track/event/close", owner.activity, owner.adId, owner.appId, 0, "tuia");
        this.activityCloseTask.owner.listener.onClose();
    }
}
