/*
 * Connects one rewarded-video placement of the PxReward SDK to the shared AdTask flow, typed to
 * the reward listener. attach stores the context and loader callback, creates a PxReward for an
 * Activity with this object as the SDK listener, and starts loading. A load result goes to the
 * loader callback, and on success rewardAd is wrapped as the provider. Playback events (exposure,
 * click, reward, close, error) set flags on the reward record and are forwarded to the listener
 * set through addListener. release destroys the SDK object.
 */
package com.lantanex.adapter.fulishe;

import android.app.Activity;
import android.content.Context;

import com.fulishe.ad.client.PxError;
import com.fulishe.ad.client.PxReward;
import com.fulishe.ad.client.PxRewardListener;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.RewardVideoAdWrapper;
import com.lantanex.util.AdLog;

public class FulisheRewardAdapter extends AdTask<ILanRenRewardAdListener> implements PxRewardListener {
    public PxReward rewardAd;

    public final AdEventRecord tracker;

    public FulisheRewardAdapter(PlacementConfig config, BaseLogManager logManager) {
        super(config);

        // Only the platform is stamped at construction; unlike the banner and native adapters, no
        // eCPM level is set on this record.
        tracker = logManager.getRewardAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(5);
    }

    @Override
    public void release() {
        super.release();
        if (rewardAd != null) {
            rewardAd.onDestroy();//清理视频
        }
    }

    @Override
    public void attach(Context activity, AdLoadCallback callback) {
        // Stores context and callback directly rather than through super.attach; onAdLoaded calls
        // taskListener without a null check and depends on this.
        this.context = activity;
        this.taskListener = callback;

        // The cast requires an Activity; another Context throws ClassCastException before any load
        // starts.
        rewardAd = new PxReward((Activity) activity, getPlacementId(), this);
        rewardAd.loadAd();
    }

    @Override
    public void addListener(ILanRenRewardAdListener listener) {
        listeners.set(listener);
    }

    @Override
    public int getDefaultPriority() {
        return 5;
    }

    @Override
    public void onAdClosed() {
        AdLog.log( "onAdClosed");
        tracker.setAdClosed(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdClose();
    }

    /**
     * onAdError reaches only the ad listener, never the loader callback. The record keeps the SDK
     * code, while the listener always sees -302 with "code : message", e.g. code 5 and "timeout"
     * become "5 : timeout".
     */
    @Override
    public void onAdError(PxError pxError) {
        AdLog.log("onAdError");
        tracker.setError(new LoadAdError(pxError.getErrorCode(), pxError.getErrorMessage()));
        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-302, pxError.getErrorCode() + " : " + pxError.getErrorMessage()));
    }

    @Override
    public void onAdExposed() {
        AdLog.log("onExposed");
        tracker.setAdShow(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdExpose();
    }

    /**
     * Load failures go to the loader callback only, with the SDK's own code and message, and are
     * not forwarded to the ad listener.
     */
    @Override
    public void onAdFailed(PxError pxError) {
        tracker.setError(new LoadAdError(pxError.getErrorCode(), pxError.getErrorMessage()));
        AdLog.log(("onFailed" + pxError.getErrorCode()) + pxError.getErrorMessage());
        if (taskListener != null) {
            taskListener.onLoadFailed(this, pxError.getErrorCode(), pxError.getErrorMessage(), getDefaultPriority());
        }
    }

    @Override
    public void onAdLoaded() {
        tracker.setAdLoad(true);
        // Provider is created only after a successful load and wraps the same rewardAd that
        // release later destroys.
        provider = new RewardVideoAdWrapper<>(rewardAd, getDefaultPriority());
        taskListener.onLoaded(this);
    }

    @Override
    public void onAdClicked() {
        tracker.setAdClicked(true);
        AdLog.log("onClicked");
        if (listeners.getListener() != null)
            listeners.getListener().onAdClick();
    }


    /**
     * The reward flag is set on the record before the listener's onReward is called.
     */
    @Override
    public void onRewards() {
        AdLog.log( "onRewards");
        tracker.setRewarded(true);
        if (listeners.getListener() != null)
            listeners.getListener().onReward();
    }
}
