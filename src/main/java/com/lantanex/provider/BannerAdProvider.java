/*
 * Turns one placement into a banner load through the SDK's UnifiedBannerView and relays that
 * view's callbacks. The constructor prepares the tracking record and the click-upload ids. attach
 * must run next, with an Activity, to build the view, wrap it as the provider and start loading.
 * The SDK then calls the on* methods on this object, which update the record and notify either the
 * load callback or the ad listener. release destroys the view once it exists.
 */
package com.lantanex.provider;

import android.app.Activity;
import android.content.Context;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.BannerAdWrapper;
import com.lantanex.util.AdLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Loads one banner view per task and forwards its events to the listener set in listeners; the
 * load callback is only used for the first receive or the no-ad failure.
 */
public class BannerAdProvider extends AdTask implements UnifiedBannerADListener {
    public UnifiedBannerView bannerView;
    public final AdRecord trackRecord;

    public String slotId, sourceId;

    public BannerAdProvider(AdPositionCache.PlacementConfig placement, BaseLogManager logManager) {
        super(placement);
        // The record comes from the log manager's banner group by placement id; platform and level
        // are written once here, and onADReceive, onNoAD and onADExposure update it later.
        trackRecord = logManager.getBannerAds().getOrCreateRecord(getPlacementId());
        trackRecord.setPlatform(1);
        trackRecord.setLevel(getLastEcpm() + "");
        // These two ids are read only by onADClicked when it uploads the click.
        this.slotId = logManager.getPosId();
        this.sourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // The view is null when attach was never called or threw for a non-Activity context.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback taskListener) {
        this.taskListener = taskListener;
        if (context instanceof Activity) {
            bannerView = new UnifiedBannerView((Activity) context, getPlacementId(), this);
            // The wrapper is created before loadAD, so getProvider already returns it while the
            // load is pending.
            provider = new BannerAdWrapper<>(bannerView, 1);
            bannerView.loadAD();
        } else {
            throw new RuntimeException("加载banner需要使用Activity作为context");
        }
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // Callbacks read this back through getListener and skip the notification whenever it is
        // null, so events before this call reach no ad listener.
        listeners.set(listener);
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public void onADReceive() {
        AdLog.log("onADReceive",1);
        trackRecord.setAdLoad(true);
        if (taskListener != null) {
            taskListener.onLoaded(this);
            // Clearing the callback makes any later receive skip onLoaded, and also means a later
            // onNoAD no longer calls onLoadFailed.
            taskListener = null;
        }
    }

    @Override
    public void onNoAD(AdError error) {
        AdLog.log("onNoAd " + error.getErrorCode() + error.getErrorMsg(), 1);
        trackRecord.setError(new LoadAdError(error.getErrorCode(), error.getErrorMsg()));
        // On no ad the view is destroyed here; the task listener is told while the load is
        // pending, and the ad listener, once set, gets the -300 error.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (taskListener != null) {
            taskListener.onLoadFailed(this, error.getErrorCode(), error.getErrorMsg(), getDefaultPriority());
        }
        if (listeners.getListener() != null) {
            // The message joins code and text with no separator, so code 123 with text "none"
            // becomes "123none".
            listeners.getListener().onAdError(new LoadAdError(-300, error.getErrorCode() + error.getErrorMsg()));
        }
    }

    @Override
    public void onADExposure() {
        AdLog.log("onADExposure",1);
        trackRecord.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onADClosed() {
        AdLog.log("onADClosed",1);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onADClicked() {
        AdLog.log("onADClicked", 1);
        // The click is uploaded before the listener check, so it is counted even when no ad
        // listener is set.
        AdLogUploader.upload(getPlacementId(), 1, "banner", slotId, sourceId);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onADLeftApplication() {
        // Leaving the app and overlay open or close are only logged, never forwarded.
        AdLog.log("onADLeftApplication",1);
    }

    @Override
    public void onADOpenOverlay() {
        AdLog.log("onADOpenOverlay", 1);
    }

    @Override
    public void onADCloseOverlay() {
        AdLog.log("onADCloseOverlay", 1);
    }
}
