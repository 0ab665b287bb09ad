/*
 * Records an impression each time a feed view is shown, so several views of one request each add
 * one. It then passes that view to the caller's onShow.
 */
package com.kc.openset.sdk;

import android.view.View;

import com.kc.openset.net.HttpClient;

public class InformationShowTask implements Runnable {
    public final InformationListenerAdapter outer;
    public final View view;

    public InformationShowTask(InformationListenerAdapter outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    public void run() {


        HttpClient.trackEvent("http://tracker.example/track/event/imp", outer.activity, outer.requestId, outer.osetPosId, 5,"opendsp");
        this.outer.listener.onShow(view);
    }
}
