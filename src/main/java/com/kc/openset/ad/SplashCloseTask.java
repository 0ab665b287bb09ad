package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks the splash close with type code 0 before calling the caller's onClose.
 */
public class SplashCloseTask implements Runnable {
    public final SplashShowCallback callback;

    public SplashCloseTask(SplashShowCallback splashShowCallback) {
        this.callback = splashShowCallback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang");
        callback.listener.onClose();
    }
}
