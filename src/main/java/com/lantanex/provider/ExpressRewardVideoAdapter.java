/*
 * Adapts an SDK express rewarded-video ad to the loader's AdTask: attach creates the ad with this
 * object as its SDK listener and starts loading, and the SDK then reports load, playback, reward
 * and error events back here. The load outcome goes to the AdLoadCallback in taskListener, while
 * display and reward events go to the user listener in the listeners holder. Load, cache,
 * exposure, reward, click, close and error events are also marked on the placement's
 * AdEventRecord. Here taskListener stays set after onLoaded, and addListener only stores the
 * listener without building a provider.
 */
package com.lantanex.provider;

import android.content.Context;
import android.text.TextUtils;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.RewardVideoAdWrapper;
import com.lantanex.util.AdLog;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class ExpressRewardVideoAdapter extends AdTask<ILanRenRewardAdListener> implements ExpressRewardVideoAdListener {

    public ExpressRewardVideoAD expressRewardAd;
    public final AdEventRecord reporter;

    public ExpressRewardVideoAdapter(AdPositionCache.PlacementConfig cfg, BaseLogManager logMgr) {
        super(cfg);
        this.reporter = logMgr.getRewardAds().getOrCreateRecord(this.getPlacementId());
        reporter.setPlatform(1);
    }

    @Override
    public void release() {
        super.release();
        if (expressRewardAd != null) {
            expressRewardAd.destroy();
            // Nulling the reference after destroy makes a second release skip it and makes
            // getLastEcpm fall back to the base value.
            expressRewardAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.taskListener = listener;
        expressRewardAd = new ExpressRewardVideoAD(context, this.getPlacementId(), this);
        expressRewardAd.loadAD();
    }


    @Override
    public void addListener(ILanRenRewardAdListener adListener) {
        listeners.set(adListener);
    }


    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public int getLastEcpm() {
        // The level is parsed only when non-empty and all digits: "35" gives 35, while "" or "3.5"
        // fall through to the AdTask value.
        if (expressRewardAd != null && !TextUtils.isEmpty(expressRewardAd.getECPMLevel()) &&
                TextUtils.isDigitsOnly(expressRewardAd.getECPMLevel())) {
            return Integer.parseInt(expressRewardAd.getECPMLevel());
        }
        return super.getLastEcpm();
    }


    @Override
    public void onAdLoaded() {
        reporter.setAdLoad(true);
        // The record gets the parsed level as text, so a non-numeric SDK level is stored as the
        // fallback value instead.
        reporter.setLevel(String.valueOf(getLastEcpm()));
        // The provider is built before the loader is told, so it is already set when onLoaded
        // runs.
        this.provider = new RewardVideoAdWrapper<>(expressRewardAd, 1);
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onVideoCached() {
        // Caching is marked on the record; the user listener is not called for it.
        reporter.setCached(true);
        listeners.getListener();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onExpose() {
        reporter.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // A reward marks the record as both rewarded and complete.
        reporter.setRewarded(true);
        reporter.setAdComplete(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onReward();
        }
    }

    @Override
    public void onClick() {
        reporter.setAdClicked(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        // Completion is forwarded without touching the record; its complete flag is set in
        // onReward.
        if (listeners.getListener() != null) {
            listeners.getListener().onVideoComplete();
        }
    }

    @Override
    public void onClose() {
        reporter.setAdClosed(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        reporter.setError(new LoadAdError(adError.getErrorCode(),adError.getErrorMsg()));
        // Log text joins code and message directly, so code 12 with message "x" logs "12x".
        AdLog.log(adError.getErrorCode() + adError.getErrorMsg(), this.getDefaultPriority());
        // The user listener gets no error call here; only the record, the log and the loader
        // callback see the error.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
    }

}
