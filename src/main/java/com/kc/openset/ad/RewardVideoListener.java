/*
 * Turns GDT reward video callbacks into tracks and OSETVideoListener calls for one load. slotId
 * fills the request slot of every track, the reward post and the reward key. posId is the ad code
 * and the prefix of the stored _load key. mode decides whether the cached video is shown at once
 * or kept for a later show. Load and play errors go to errorListener.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.RewardHelper;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Forwards GDT reward video callbacks. mode 0 shows the video once cached; any other mode stores it
 * for showRewardAd. A load failure goes to errorListener so the next network is tried.
 */
public class RewardVideoListener implements RewardVideoADListener {
    public final GdtAdHelper helper;
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final String slotId;
    public final String posId;
    public final int mode;
    public final OSETVideoListener listener;
    public final boolean verify;

    public RewardVideoListener(GdtAdHelper helper, Activity activity, SDKErrorListener errorListener, String slotId,
                               String posId, int mode, OSETVideoListener listener, boolean verify) {
        this.helper = helper;
        this.activity = activity;
        this.errorListener = errorListener;
        this.slotId = slotId;
        this.posId = posId;
        this.mode = mode;
        this.listener = listener;
        this.verify = verify;
    }

    @Override
    public void onADLoad() {
        // Only tracks the successful load. Nothing is shown until onVideoCached.
        HttpClient.trackEvent("http://collector.example/track/event/request_success", activity, slotId, posId, 4, "guangdiantong");
    }

    @Override
    public void onVideoCached() {
        // mode 0 shows through the helper as soon as the video is cached. Otherwise
        // "guangdiantong" is saved under posId + "_load" and the caller gets onLoad.
        if (mode == 0) {
            helper.showRewardVideoAD();
        } else {
            DeviceHelper.putString(activity, posId + "_load", "guangdiantong");
            listener.onLoad();
        }
    }

    @Override
    public void onADShow() {
        // The caller gets onShow and onVideoStart together. The impression track waits for
        // onADExpose.
        listener.onShow();
        listener.onVideoStart();
    }

    @Override
    public void onADExpose() {
        HttpClient.trackEvent("http://collector.example/track/event/imp", activity, slotId, posId, 4, "guangdiantong");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // With verify set, the reward is posted with slotId before the caller's onReward. The keys
        // given to onReward, onVideoEnd and onClose all come from that same slotId.
        if (verify) {
            HttpClient.postReward("http://api.adplatform.example/reward/input/", slotId);
        }
        listener.onReward(RewardHelper.getRewardKey(slotId));
    }

    @Override
    public void onADClick() {
        HttpClient.trackEvent("http://collector.example/track/event/click", activity, slotId, posId, 4, "guangdiantong");
        listener.onClick();
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoEnd(RewardHelper.getRewardKey(slotId));
    }

    @Override
    public void onADClose() {
        HttpClient.trackEvent("http://collector.example/track/event/close", activity, slotId, posId, 4, "guangdiantong");
        listener.onClose(RewardHelper.getRewardKey(slotId));
    }

    @Override
    public void onError(AdError error) {
        // Every SDK error is tracked with type 4, logged with an A prefix and sent to
        // errorListener. The caller's onError isn't called here.
        HttpClient.trackError("http://collector.example/error/log", activity, slotId, posId, 4, "guangdiantong", "" + error.getErrorCode());
        LogUtil.error("showRewardVideoError", "code:A" + error.getErrorCode() + "---message:" + error.getErrorMsg());
        errorListener.onerror();
    }
}
