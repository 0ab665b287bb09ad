/*
 * Connects one rewarded-video placement of the Sigmob WindRewardedVideoAd SDK to the shared AdTask
 * flow. Every instance works through the SDK's shared object. attach sets this adapter as that
 * object's listener and records it in the static listeningAdapter before loading. release clears
 * the shared listener only when this adapter still owns it, so releasing an older adapter leaves a
 * newer one attached. Load success and preload failure go to the loader callback, load and play
 * errors go to the ad listener, and playback events set flags on the reward record.
 */
package com.lantanex.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.RewardVideoAdWrapper;
import com.lantanex.util.AdLog;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigmobRewardAdapter extends AdTask<ILanRenRewardAdListener> implements WindRewardedVideoAdListener {

    public WindRewardedVideoAd rewardedVideoAd;

    public WindRewardAdRequest adRequest;
    public final AdEventRecord tracker;

    /**
     * Static across all instances: holds the adapter most recently attached as the shared SDK
     * listener, or null after its owner is released.
     */
    private static SigmobRewardAdapter listeningAdapter;

    public SigmobRewardAdapter(PlacementConfig config, BaseLogManager logManager) {
        super(config);

        tracker = logManager.getRewardAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(4);
    }

    @Override
    public void release() {
        super.release();
        // Only drops this adapter's reference; the shared SDK object stays alive for other
        // adapters.
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
        // The ownership check stops an adapter that was attached earlier from detaching the one
        // that replaced it as listener.
        if (listeningAdapter == this) {
            listeningAdapter = null;
            WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(null);
        }
    }

    @Override
    public void attach(Context activity, AdLoadCallback callback) {
        this.taskListener = callback;
        if (activity instanceof Activity) {
            this.context = activity;
            rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            adRequest = new WindRewardAdRequest(getPlacementId(), "", null);
            // The listener is set and ownership recorded before loadAd, so callbacks from this
            // load reach this adapter and release can recognise it as owner.
            rewardedVideoAd.setWindRewardedVideoAdListener(this);
            listeningAdapter = this;
            rewardedVideoAd.loadAd((Activity) activity, adRequest);
        } else {
            throw new RuntimeException("加载插屏需要使用Activity作为context");
        }
    }

    @Override
    public void addListener(ILanRenRewardAdListener listener) {
        // The provider wraps the shared ad object and this adapter's request as they stand when
        // the listener is attached; super.addListener then registers the listener.
        provider = new RewardVideoAdWrapper<>(rewardedVideoAd, adRequest, getDefaultPriority());

        super.addListener(listener);
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }


    @Override
    public void onVideoAdClicked(String placementId) {
        AdLog.log("onVideoAdClicked");
        tracker.setAdClicked(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdClick();
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {

        // A completed view reports the reward (and marks completion) before the close. An
        // incomplete view only reports the close.
        if (windRewardInfo.isComplete()) {
            tracker.setRewarded(true);
            tracker.setAdComplete(true);
            AdLog.log("onVideoAdClosed(Reward)");
            if (listeners.getListener() != null)
                listeners.getListener().onReward();
        }
        tracker.setAdClosed(true);
        AdLog.log("onVideoAdClosed");
        if (listeners.getListener() != null)
            listeners.getListener().onAdClose();
    }

    /**
     * Load errors are recorded and sent to the ad listener as -302 with "code : message". The
     * loader callback is not called here; it hears of failure only through onVideoAdPreLoadFail.
     */
    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
        AdLog.log("onVideoAdLoadError");
        tracker.setError(new LoadAdError(windAdError.getErrorCode(), windAdError.getMessage()));

        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-302, windAdError.getErrorCode() + " : " + windAdError.getMessage()));
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        tracker.setAdLoad(true);
        // taskListener is kept after success, so each later success callback reports the load
        // again.
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onVideoAdPlayEnd(String placementId) {
        AdLog.log("onVideoAdPlayEnd");
        // Completion is also marked in onVideoAdClosed when the reward info reports complete, so a
        // full view can set it twice.
        tracker.setAdComplete(true);
        if (listeners.getListener() != null)
            listeners.getListener().onVideoComplete();
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
        AdLog.log("onVideoAdPlayError");
        tracker.setError(new LoadAdError(windAdError.getErrorCode(), windAdError.getMessage()));

        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-302, windAdError.getErrorCode() + " : " + windAdError.getMessage()));

    }

    @Override
    public void onVideoAdPlayStart(String placementId) {
        AdLog.log("onVideoAdPlayStart");
        tracker.setAdShow(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdExpose();
    }

    @Override
    public void onVideoAdPreLoadFail(String placementId) {
        // The same code -4 and message go to both the record and the loader callback.
        tracker.setError(new LoadAdError(-4, "视频空"));

        if (taskListener != null) {
            taskListener.onLoadFailed(this, -4, "视频空", getDefaultPriority());
        }
    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {
        AdLog.log("onVideoAdPreLoadSuccess");

        // A successful preload only sets the cached flag; the load is reported to the loader in
        // onVideoAdLoadSuccess.
        tracker.setCached(true);
    }
}
