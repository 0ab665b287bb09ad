/*
 * Posted by FullScreenVideoListener.onClick. It records a click with the value 3, which every
 * full-screen event in this package sends, then calls the caller's onClick.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class FullScreenVideoClickTask implements Runnable {
    public final FullScreenVideoListener outer;

    public FullScreenVideoClickTask(FullScreenVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 3,"opendsp");

        this.outer.listener.onClick();
    }
}
