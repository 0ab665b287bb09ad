/*
 * Runs when feed views arrive. It records request success once for the whole batch, sets each
 * view's tag to its index as a string ("0", "1", "2" for three views), then passes the same list
 * to the caller's loadSuccess.
 */
package com.kc.openset.sdk;

import android.view.View;

import com.kc.openset.net.HttpClient;

import java.util.List;

public class InformationLoadTask implements Runnable {
    public final InformationListenerAdapter outer;
    public final List views;

    public InformationLoadTask(InformationListenerAdapter outer, List views) {
        this.outer = outer;
        this.views = views;
    }

    public void run() {

        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 5,"opendsp");
        // Tag each view with its index so clicks can be told apart
        for (int i = 0; i < views.size(); i++) {
            // The list is raw, so each element is cast; an element that is not a View throws
            // ClassCastException.
            View view = (View) views.get(i);
            view.setTag("" + i);
        }
        this.outer.listener.loadSuccess(views);

    }
}
