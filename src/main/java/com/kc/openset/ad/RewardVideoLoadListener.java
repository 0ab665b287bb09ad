/*
 * Handles the result of a reward video request the same way as the full-screen path. The first ad
 * of a non-empty list is stored on the shared loader with a RewardInteractionListener. It is then
 * either played at once or kept for InnerContentLoader.showRewardVideoAd, depending on loadMode.
 * Request failures go to the UI thread as RewardErrorTask.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener{


    public final InnerContentLoader loader;
    public final Activity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETVideoListener listener;
    public final int loadMode;
    /**
     * Read by RewardPlayEndTask and RewardVerifyTask to decide whether to post to the reward
     * endpoint.
     */
    public final boolean reportReward;

    public RewardVideoLoadListener(InnerContentLoader loader, Activity activity, String appId, String adKey, SDKErrorListener errorListener, OSETVideoListener listener, boolean reportReward, int loadMode) {
        this.loader = loader;
        this.activity = activity;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
        this.reportReward = reportReward;
        this.loadMode = loadMode;
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new RewardErrorTask(this, code, msg));
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        // A null or empty list is reported to errorListener.
        if (list != null && list.size() > 0) {
            HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 4, "kuaishou");
            // Overwrites any ad from an earlier load, so showRewardVideoAd plays the most recent
            // one.
            loader.rewardVideoAd = list.get(0);
            loader.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            // 0 shows the ad immediately. Any other value writes the adKey + "_load" marker, e.g.
            // "abc_load" for "abc", and calls onLoad so the caller can show the ad later.
            if(loadMode == 0) {
                loader.rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
            } else {
                DeviceHelper.putString(activity, adKey + "_load", "kuaishou");
                listener.onLoad();
            }
        } else {
            errorListener.onerror();
        }
    }
}
