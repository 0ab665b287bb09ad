/*
 * Posted by InformationListenerAdapter.onClose for one feed view. It records a close event with
 * the value 5 and hands that same view to the caller's onClose.
 */
package com.kc.openset.sdk;

import android.view.View;

import com.kc.openset.net.HttpClient;

public class InformationCloseTask implements Runnable {
    public final InformationListenerAdapter outer;
    public final View view;

    public InformationCloseTask(InformationListenerAdapter outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/close", outer.activity, outer.requestId, outer.osetPosId, 5,"opendsp");

        this.outer.listener.onClose(view);
    }
}
