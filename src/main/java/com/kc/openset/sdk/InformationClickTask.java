/*
 * Handles a click on one native feed view. The caller's onClick always runs, but the click
 * tracking event is guarded by a marker stored per request and view.
 */
package com.kc.openset.sdk;

import android.view.View;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;

public class InformationClickTask implements Runnable {
    public final InformationListenerAdapter outer;
    public final View view;

    public InformationClickTask(InformationListenerAdapter outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        // Report the click only once per view of this request
        String click_ts = DeviceHelper.getString(outer.activity, outer.requestId + view.getTag().toString());
        // The key joins requestId with the view's tag, which InformationLoadTask sets to the
        // view's list index (request "r1" with tag "2" gives "r12"). The view must carry that tag.
        // An empty stored value means no marker yet, so the marker is written before tracking.
        if (click_ts.equals("")) {
            DeviceHelper.putString(outer.activity, outer.requestId + view.getTag().toString(), "aa");
            HttpClient.trackEvent("http://tracker.example/track/event/click", outer.activity, outer.requestId, outer.osetPosId, 5,"opendsp");
        }

        this.outer.listener.onClick(view);
    }
}
