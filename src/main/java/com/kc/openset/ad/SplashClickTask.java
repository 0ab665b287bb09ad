package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks a splash click with type code 0 before calling the caller's onClick.
 */
public class SplashClickTask implements Runnable {
    public final SplashShowCallback callback;
    public SplashClickTask(SplashShowCallback splashShowCallback){
        this.callback = splashShowCallback;
    }
    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang");
        callback.listener.onClick();
    }
}
