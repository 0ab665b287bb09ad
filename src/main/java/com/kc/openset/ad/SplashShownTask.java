/*
 * Runs on the UI thread after the splash appears, sending the impression event with type code 0
 * before calling onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashShownTask implements Runnable {
    public final SplashShowCallback callback;

    public SplashShownTask(SplashShowCallback splashShowCallback) {
        this.callback = splashShowCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/imp",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang");
        callback.listener.onShow();
    }
}
