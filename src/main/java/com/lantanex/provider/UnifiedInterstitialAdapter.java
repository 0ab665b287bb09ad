/*
 * Adapts the SDK's unified interstitial ad to the loader's AdTask, and it needs an Activity
 * context to create the ad. attach stores the loader callback, creates the ad with this object as
 * listener and loads it; onADReceive reports success at once for non-video ads, while pattern type
 * 2 registers this object as media listener and success comes from onVideoCached. taskListener is
 * nulled after the single success notice, and addListener wraps the current ad in an AdProvider
 * and stores the user listener. Exposure, click, close and leave-application events update the
 * placement's AdEventRecord, and clicks are also uploaded through AdLogUploader.
 */
package com.lantanex.provider;

import android.app.Activity;
import android.content.Context;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.log.AdEventRecord;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdProvider;
import com.lantanex.util.AdLog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏适配器
 */
public class UnifiedInterstitialAdapter extends AdTask implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    public UnifiedInterstitialAD ad;
    public final AdEventRecord reporter;
    /**
     * Both ids are read once at construction and passed unchanged to AdLogUploader.upload on every
     * click.
     */
    public final String requestId;
    public final String slotId;

    public UnifiedInterstitialAdapter(AdPositionCache.PlacementConfig cfg, LrAdParam param, BaseLogManager logMgr) {
        super(cfg);
        this.reporter = logMgr.getInterstitialAds().getOrCreateRecord(this.getPlacementId());
        reporter.setPlatform(1);
        requestId = logMgr.getPosId();
        slotId = logMgr.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // Destroys the ad only if attach created one; the field itself is not cleared.
        if(ad!=null){
            ad.destroy();
        }
    }



    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.taskListener = listener;
        // Any context that is not an Activity, such as an application context, throws a
        // RuntimeException before any SDK call, after taskListener has already been set.
        if (context instanceof Activity) {
            ad = new UnifiedInterstitialAD((Activity) context, this.getPlacementId(), this);
            ad.loadAD();
        } else {
            throw new RuntimeException("加载插屏需要使用Activity作为context");
        }
    }

    @Override
    public void addListener(ILanRenAdListener adListener) {
        // Wraps the ad created by attach; this AdProvider takes no scene id, unlike the one in the
        // express interstitial adapter.
        this.provider = new AdProvider<UnifiedInterstitialAD>(ad, 1);
        listeners.set(adListener);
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
        reporter.setAdLoad(true);
        // The SDK's level text is stored as returned, with no digit check.
        reporter.setLevel(ad.getECPMLevel());
        AdLog.log("onADReceive", 1);
        // video ads report loaded only once the video is cached
        if (ad.getAdPatternType() == 2) {
            // The media listener role routes video events into the empty callbacks at the end of
            // this class.
            ad.setMediaListener(this);
        } else {
            if (taskListener != null) {
                taskListener.onLoaded(this);
                // Nulling the callback sends onLoaded at most once, and a later onNoAD then
                // reaches only the record, the log and the user listener.
                taskListener = null;
            }
        }
    }

    @Override
    public void onVideoCached() {
        // Only the video path builds a provider on load; for other ads the provider comes from
        // addListener.
        this.provider = new AdProvider<>(ad, 1);
        if (taskListener != null) {
            taskListener.onLoaded(this);
            taskListener = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        reporter.setError(new LoadAdError(adError.getErrorCode(), adError.getErrorMsg()));
        AdLog.log("onNoAd " + adError.getErrorCode() + adError.getErrorMsg(), 1);
        // A failure goes to the loader while the load is pending, and to the user listener, once
        // set, as code -300 with the SDK code and message joined. Code 12 with message "x" gives
        // "12x".
        if (ad != null) {
            ad.destroy();
        }
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
        if (listeners.getListener() != null) {
            listeners.getListener().onAdError(new LoadAdError(-300, adError.getErrorCode() + adError.getErrorMsg()));
        }
    }

    @Override
    public void onADExposure() {
        reporter.setAdShow(true);
        // Exposure is the only event here that also calls onStateChanged, after the show flag is
        // set.
        reporter.onStateChanged();
        AdLog.log("onADExposure", 1);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onADClicked() {
        reporter.setAdClicked(true);
        // Each click is uploaded with the placement id, platform 1, type "interstitial" and the
        // constructor's ids before the user listener is called.
        AdLogUploader.upload(getPlacementId(), 1, "interstitial", requestId, slotId);
        AdLog.log("onADClicked", 1);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onADClosed() {
        reporter.setAdClosed(true);
        AdLog.log("onADClosed", 1);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onADLeftApplication() {
        // Leaving the app is recorded as a close, but the user listener gets no onAdClose for it.
        reporter.setAdClosed(true);
        AdLog.log("onADLeftApplication", 1);
    }

    @Override
    public void onADOpened() {
        AdLog.log("onADOpened", 1);
    }


    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
