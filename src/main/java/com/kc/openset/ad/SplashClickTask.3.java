package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

/**
 * Tracks a splash click, then calls onClick on the UI thread.
 */
public class SplashClickTask implements Runnable{
    public final SplashListener splashListener;

    public SplashClickTask(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void run() {
        // Type 0 marks splash; the event is sent before the listener runs.
        HttpClient.trackEvent("http://collector.example/track/event/click", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong");
        splashListener.listener.onClick();
    }
}
