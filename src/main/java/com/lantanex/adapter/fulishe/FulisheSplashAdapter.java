/*
 * Connects one splash placement of the PxSplash SDK to the shared AdTask flow. attach runs the
 * base attach, stamps platform and level on the splash record, creates a PxSplash for an Activity,
 * and calls fetchOnly. On load, splashAd is wrapped as the provider and the loader callback is
 * told. Exposure, click and dismissal set record flags and reach the listener. Failures are
 * handled as described at onFailed. The presentation and tick callbacks do nothing.
 */
package com.lantanex.adapter.fulishe;

import android.app.Activity;
import android.content.Context;

import com.fulishe.ad.client.PxError;
import com.fulishe.ad.client.PxSplash;
import com.fulishe.ad.client.PxSplashListener;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.SplashAdWrapper;
import com.lantanex.util.AdLog;

public class FulisheSplashAdapter extends AdTask<ILanRenSplashAdListener> implements PxSplashListener {

    public PxSplash splashAd;

    public final AdEventRecord tracker;

    public FulisheSplashAdapter(PlacementConfig config, BaseLogManager logManager) {

        super(config);

        // Platform and level are set later in attach, not here, so a record for a task that was
        // never attached has neither.
        tracker = logManager.getSplashAds().getOrCreateRecord(getPlacementId());
    }

    @Override
    public void release() {
        super.release();
        if (splashAd != null) {
            splashAd.onDestroy();
        }
    }

    @Override
    public void attach(Context activity, AdLoadCallback callback) {
        super.attach(activity, callback);
        tracker.setPlatform(5);
        tracker.setLevel(String.valueOf(getLastEcpm()));

        // The cast requires an Activity; another Context throws ClassCastException after
        // super.attach has already run.
        splashAd = new PxSplash((Activity) activity, getPlacementId(), this);
        splashAd.fetchOnly();
    }


    @Override
    public void addListener(ILanRenSplashAdListener listener) {
        listeners.set(listener);
    }


    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }

    @Override
    public int getDefaultPriority() {
        return 5;
    }

    @Override
    public void onAdLoaded() {
        // Assigning provider here is what lets onFailed tell a failure after loading from one
        // before it.
        provider = new SplashAdWrapper<>(splashAd, getDefaultPriority());
        // No null check: taskListener must have been provided through attach.
        taskListener.onLoaded(this);
    }

    @Override
    public void onClicked() {
        AdLog.log( "onClicked");
        tracker.setAdClicked(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdClick();
    }


    @Override
    public void onDismiss() {
        AdLog.log( "onDismiss");
        tracker.setAdClosed(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdClose();
    }

    @Override
    public void onExposed() {
        AdLog.log( "onExposed");
        tracker.setAdShow(true);
        if (listeners.getListener() != null)
            listeners.getListener().onAdExpose();
    }


    @Override
    public void onFailed(PxError pxError) {
        // The record keeps the SDK's code and message, unlike the listener, which gets -302.
        tracker.setError(new LoadAdError(pxError.getErrorCode(), pxError.getErrorMessage()));
        AdLog.log(("onFailed" + pxError.getErrorCode()) + pxError.getErrorMessage());
        // Failures go to the ad listener with code -302; a failure before loading completes is
        // also passed to the loader through onLoadFailed.
        if (provider == null && taskListener != null)
            taskListener.onLoadFailed(this, pxError.getErrorCode(), pxError.getErrorMessage(), getDefaultPriority());
        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-302, "广告播放失败" + getDefaultPriority()));
    }

    /**
     * Ignored; exposure is reported through onExposed instead.
     */
    @Override
    public void onPresented() {

    }

    /**
     * Countdown ticks are ignored.
     */
    @Override
    public void onTick(long remainingTime) {

    }
}
