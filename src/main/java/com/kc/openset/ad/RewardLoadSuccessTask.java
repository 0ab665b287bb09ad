/*
 * Runs on the UI thread once a rewarded video has loaded. It tracks the request success, then,
 * depending on the callback's mode, either shows the video or tells the caller it is loaded.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;

public class RewardLoadSuccessTask implements Runnable {
    public final RewardVideoCallback callback;

    public RewardLoadSuccessTask(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.adserver.example/track/event/request_success",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang");
        // Mode 0 shows the video right away; other modes only report that it is loaded
        if (callback.mode == 0) {
            // The handler is read from the loader when this runs, so it is the newest reward
            // request's handler. If it is not ready, nothing is shown and the listener hears
            // nothing.
            if (callback.huiliangAdLoader.rewardVideoHandler.isReady()) {
                callback.huiliangAdLoader.rewardVideoHandler.show("1");
            }
        } else {
            // Stores the tag under the slot id plus "_load"; for example, slot u1 gives key
            // u1_load.
            DeviceHelper.putString(callback.activity, callback.slotId + "_load","huiliang");
            callback.listener.onLoad();
        }
    }
}
