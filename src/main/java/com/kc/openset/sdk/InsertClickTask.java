/*
 * Posted by InsertListener.onClick. It records a click with the value 2, which every insert event
 * here sends, then forwards onClick to the caller's listener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class InsertClickTask implements Runnable {
    public final InsertListener outer;

    public InsertClickTask(InsertListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 2,"opendsp");
        this.outer.listener.onClick();

    }
}
