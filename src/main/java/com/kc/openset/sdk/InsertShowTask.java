/*
 * InsertListener has no load callback, so showing counts as both request success and impression.
 * Both are sent, request_success first, before the caller's onShow.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class InsertShowTask implements Runnable {
    public final InsertListener outer;

    public InsertShowTask(InsertListener outer) {
        this.outer = outer;
    }

    public void run() {

        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 2,"opendsp");
        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 2,"opendsp");
        this.outer.listener.onShow();
    }
}
