/*
 * Adapts the SDK's rewarded-video ad to the loader's AdTask: attach creates the ad with this
 * object as its SDK listener and starts the load, and onADLoad builds a RewardVideoAdWrapper
 * provider and notifies the AdLoadCallback. Later SDK events mark the placement's AdEventRecord
 * and reach the user listener held in the listeners holder. Errors are recorded, logged and sent
 * to the loader callback, but not to the user listener. taskListener is never nulled here, so it
 * receives both success and error reports.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAdapter extends AdTask<ILanRenRewardAdListener> implements RewardVideoADListener {

    public RewardVideoAD rewardAd;
    public final AdEventRecord reporter;

    public RewardVideoAdapter(AdPositionCache.PlacementConfig cfg, BaseLogManager logMgr) {
        super(cfg);
        this.reporter = logMgr.getRewardAds().getOrCreateRecord(this.getPlacementId());
        reporter.setPlatform(1);
    }

    @Override
    public void release() {
        super.release();
        if (rewardAd != null) {
            // After release the reference is null, so getLastEcpm returns the base value.
            rewardAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.taskListener = listener;
        rewardAd = new RewardVideoAD(context, this.getPlacementId(), this);
        rewardAd.loadAD();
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
        // "12" parses to 12; a null ad, empty text or any non-digit such as "-1" falls back to the
        // AdTask value.
        if (rewardAd != null && !TextUtils.isEmpty(rewardAd.getECPMLevel()) &&
                TextUtils.isDigitsOnly(rewardAd.getECPMLevel())) {
            return Integer.parseInt(rewardAd.getECPMLevel());
        }
        return super.getLastEcpm();
    }

    @Override
    public void onADLoad() {
        reporter.setAdLoad(true);
        // The record gets the parsed level, so a non-numeric SDK level is stored as the fallback
        // value, not the raw text.
        reporter.setLevel(String.valueOf(getLastEcpm()));
        // The provider is built before onLoaded so it is already set when the loader reacts.
        this.provider = new RewardVideoAdWrapper<RewardVideoAD>(rewardAd, 1);
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onVideoCached() {
        // Cache completion is marked on the record; the user listener is not called.
        reporter.setCached(true);
        listeners.getListener();
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        reporter.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // A reward sets both the rewarded and the complete flag on the record.
        reporter.setRewarded(true);
        reporter.setAdComplete(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onReward();
        }
    }

    @Override
    public void onADClick() {
        reporter.setAdClicked(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        // Completion is forwarded only; the record's complete flag comes from onReward.
        if (listeners.getListener() != null) {
            listeners.getListener().onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        reporter.setAdClosed(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        reporter.setError(new LoadAdError(adError.getErrorCode(),adError.getErrorMsg()));
        // Code and message are joined directly in the log, so code 12 with message "x" logs "12x".
        AdLog.log(adError.getErrorCode() + adError.getErrorMsg(), this.getDefaultPriority());
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
    }
}
