/*
 * Records a close event for the insert ad's request on the UI thread, then tells the caller's
 * listener that the ad closed.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;

public class InsertCloseTask implements Runnable {
    public final InsertListener outer;

    public InsertCloseTask(InsertListener outer) {
        this.outer = outer;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 2,"opendsp");
        this.outer.listener.onClose();
    }
}
