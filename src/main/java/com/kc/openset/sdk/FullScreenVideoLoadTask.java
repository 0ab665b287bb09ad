/*
 * Runs when the full-screen ad has loaded. It records request success, then either shows the ad
 * immediately or stores a load flag and tells the caller.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;
import com.od.reward.ODFullScreenVideo;

public class FullScreenVideoLoadTask implements Runnable {
    public final FullScreenVideoListener outer;

    public FullScreenVideoLoadTask(FullScreenVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 3,"opendsp");
        // Type 0 shows the ad right away without calling onLoad. Any other value stores the flag
        // under the position id plus "_load" (position p1 gives key "p1_load") and then calls
        // onLoad.
        if (outer.type == 0) {
            ODFullScreenVideo.getInstance().showAd(outer.activity);
        } else {
            DeviceHelper.putString(outer.activity, outer.osetPosId + "_load", "opendsp");
            this.outer.listener.onLoad();
        }
    }
}
