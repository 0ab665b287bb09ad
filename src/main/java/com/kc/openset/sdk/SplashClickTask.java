/*
 * Posted by SplashListener.onClick. It records a click with the value 0 that showSplash2 also
 * sends, then forwards onClick to the caller.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class SplashClickTask implements Runnable {
    public final SplashListener outer;

    public SplashClickTask(SplashListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 0,"opendsp");
        this.outer.listener.onClick();
    }
}
