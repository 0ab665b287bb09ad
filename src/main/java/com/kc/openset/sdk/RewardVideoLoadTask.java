/*
 * Runs when the reward video has loaded and records request success. With type 0 it shows the ad
 * at once. Any other type stores the "_load" flag under the position id and calls the caller's
 * onLoad, leaving the show to showRewardVideo.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;
import com.od.reward.ODRewardVideo;

public class RewardVideoLoadTask implements Runnable {
    public final RewardVideoListener outer;

    public RewardVideoLoadTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://tracker.example/track/event/request_success", outer.activity, outer.requestId, outer.osetPosId, 4,"opendsp");
        if (outer.type == 0) {
            ODRewardVideo.getInstance().showAd(outer.activity);
        } else {
            DeviceHelper.putString(outer.activity, outer.osetPosId + "_load", "opendsp");
            this.outer.listener.onLoad();
        }
    }
}
