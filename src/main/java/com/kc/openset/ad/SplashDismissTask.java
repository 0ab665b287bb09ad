/*
 * Posted when the splash is dismissed. It sends a close event with type code 0 and the listener's
 * ids, and then calls the caller's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashDismissTask implements Runnable{
    public final SplashListener splashListener;

    public SplashDismissTask(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/close", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong");
        splashListener.listener.onClose();
    }
}
