/*
 * Connects one interstitial placement of the Sigmob WindInterstitialAd SDK to the shared AdTask
 * flow. attach requires an Activity, takes the SDK's shared instance, sets this object as its
 * listener, and loads a request built from the placement id. A successful load notifies the loader
 * callback once and then drops it. A load error notifies both the loader callback and the ad
 * listener. addListener builds the FullScreenAdProvider from the ad and request held at that
 * moment, so it belongs after a successful load. The record uses platform 1, while priority is 4.
 */
package com.lantanex.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.FullScreenAdProvider;
import com.lantanex.util.AdLog;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class SigmobInterstitialAdapter extends AdTask implements WindInterstitialAdListener {

    public WindInterstitialAd interstitialAd;
    public WindInterstitialAdRequest adRequest;
    public final String slotId;
    public final String sourceId;
    public final AdEventRecord tracker;

    public SigmobInterstitialAdapter(PlacementConfig config, LrAdParam lrAdParam, BaseLogManager logManager) {

        super(config);

        // The record gets platform 1 and the last eCPM as level. sourceId takes the position id
        // and slotId the app key; both are only used in click uploads.
        tracker = logManager.getInterstitialAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(1);
        tracker.setLevel(String.valueOf(getLastEcpm()));
        sourceId = logManager.getPosId();
        slotId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // Only drops the reference; the shared SDK instance itself is not destroyed here.
        interstitialAd = null;
    }

    @Override
    public void attach(Context activity, AdLoadCallback callback) {
        // The callback is stored before the Activity check, so it is kept even when the check
        // throws.
        this.taskListener = callback;
        if (activity instanceof Activity) {
            // sharedInstance returns one object for all interstitial loads; setting the listener
            // on it points its callbacks at this adapter.
            interstitialAd = WindInterstitialAd.sharedInstance();
            adRequest = new WindInterstitialAdRequest(getPlacementId(), "", null);
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd((Activity) activity, adRequest);
        } else {
            throw new RuntimeException("加载插屏需要使用Activity作为context");
        }
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // The provider is built at listener time, not on load success, and wraps whatever
        // interstitialAd and adRequest hold at this moment.
        provider = new FullScreenAdProvider<>(interstitialAd, getDefaultPriority(), adRequest);
        listeners.set(listener);
    }


    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        tracker.setAdClicked(true);
        // Click uploads carry priority 4 and the "interstitial" type, with sourceId and slotId in
        // the order the uploader takes them.
        AdLogUploader.upload(getPlacementId(), getDefaultPriority(), "interstitial", sourceId, slotId);
        AdLog.log("onADClicked", getDefaultPriority());
        if (listeners.getListener() != null)
            listeners.getListener().onAdClick();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        tracker.setAdClosed(true);
        AdLog.log("onADClosed", getDefaultPriority());
        if (listeners.getListener() != null)
            listeners.getListener().onAdClose();
    }

    /**
     * A load error reaches both the loader callback and the ad listener. The listener gets -300
     * with code and message joined without a separator, e.g. 600100 and "timeout" give
     * "600100timeout".
     */
    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
        tracker.setError(new LoadAdError(windAdError.getErrorCode(), windAdError.getMessage()));
        AdLog.log("onInterstitialAdLoadError " + windAdError.getErrorCode() + windAdError.getMessage(), getDefaultPriority());
        // Clears the reference, so an addListener call after this wraps null.
        interstitialAd = null;

        if (taskListener != null)
            taskListener.onLoadFailed(this, windAdError.getErrorCode(), windAdError.getMessage(), getDefaultPriority());
        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-300, windAdError.getErrorCode() + windAdError.getMessage()));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        // taskListener is cleared after the first success, so later success or load-error
        // callbacks no longer reach the loader.
        if (taskListener != null) {
            taskListener.onLoaded(this);
            taskListener = null;
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(String placementId) {
        AdLog.log("onInterstitialAdPlayEnd", getDefaultPriority());
    }

    /**
     * Play errors go to the ad listener only, with -302, which separates them from load errors
     * (-300).
     */
    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
        tracker.setError(new LoadAdError(windAdError.getErrorCode(), windAdError.getMessage()));
        AdLog.log("onInterstitialAdPlayError " + windAdError.getErrorCode() + windAdError.getMessage(), getDefaultPriority());
        interstitialAd = null;

        if (listeners.getListener() != null)
            listeners.getListener().onAdError(new LoadAdError(-302, windAdError.getErrorCode() + windAdError.getMessage()));
    }

    @Override
    public void onInterstitialAdPlayStart(String placementId) {
        tracker.setAdShow(true);
        // Only the exposure path calls onStateChanged after setting a flag on the record.
        tracker.onStateChanged();

        AdLog.log("onADExposure", getDefaultPriority());
        if (listeners.getListener() != null)
            listeners.getListener().onAdExpose();
    }

    /**
     * Preload outcomes are only logged; loading is judged by onInterstitialAdLoadSuccess and
     * onInterstitialAdLoadError alone.
     */
    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        AdLog.log("onInterstitialAdPreLoadFail", getDefaultPriority());
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
        AdLog.log("onInterstitialAdPreLoadSuccess", getDefaultPriority());
    }

}
