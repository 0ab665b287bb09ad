package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks a splash impression, then calls onShow on the UI thread.
 */
public class SplashShowTask implements Runnable{

    public final SplashListener splashListener;

    public SplashShowTask(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void run() {
        // Type 0 marks splash; the event is sent before the listener runs.
        HttpClient.trackEvent("http://collector.example/track/event/imp", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong");
        splashListener.listener.onShow();
    }
}
