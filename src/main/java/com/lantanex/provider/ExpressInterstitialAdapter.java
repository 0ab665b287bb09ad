/*
 * Adapts an SDK express interstitial ad to the loader's AdTask: attach creates the ad with this
 * object as its SDK listener and starts a half- or full-screen load, and the SDK then reports back
 * through the callbacks below. Load results go to the AdLoadCallback in taskListener, which is
 * nulled after the first success so onLoaded reaches the loader at most once per attach. Display
 * events go to the user listener stored by addListener. Load, click, close, error, exposure and
 * completion events are also marked on the placement's AdEventRecord.
 */
package com.lantanex.provider;

import android.content.Context;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.log.AdEventRecord;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdProvider;
import com.lantanex.util.AdLog;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

public class ExpressInterstitialAdapter extends AdTask<ILanRenInterstitialAdListener> implements ExpressInterstitialAdListener {

    public ExpressInterstitialAD expressAd;
    /**
     * Event record looked up by this placement id among the log manager's interstitial records;
     * the callbacks below set their flags on it.
     */
    public final AdEventRecord reporter;
    /**
     * Both ids are read once at construction and passed unchanged to AdLogUploader.upload on every
     * click.
     */
    public final String requestId;
    public final String slotId;

    public ExpressInterstitialAdapter(AdPositionCache.PlacementConfig cfg, LrAdParam param, BaseLogManager logMgr) {
        super(cfg);
        this.reporter = logMgr.getInterstitialAds().getOrCreateRecord(this.getPlacementId());
        // The same 1 is passed as the platform argument to AdProvider and AdLogUploader below.
        reporter.setPlatform(1);
        requestId = logMgr.getPosId();
        slotId = logMgr.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // Destroys the ad only if attach has created one; the field itself stays set.
        if(expressAd!=null){
            expressAd.destroy();
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        super.taskListener = listener;
        // Passing this as the listener is what routes the SDK's events for this ad into the
        // callbacks below.
        expressAd = new ExpressInterstitialAD(context, this.getPlacementId(), this);
        // Scene id 14 selects the half-screen load; every other scene id loads full-screen.
        if (super.placement.sceneId == 14) {
            expressAd.loadHalfScreenAD();
        } else {
            expressAd.loadFullScreenAD();
        }
    }

    @Override
    public void addListener(ILanRenInterstitialAdListener adListener) {
        // Wraps the ad created in attach, so attach must run first for the wrapper to hold an ad;
        // the listener goes into the AdTask holder that the display callbacks read.
        super.provider = new AdProvider<ExpressInterstitialAD>(expressAd, 1, super.placement.sceneId);
        super.listeners.set(adListener);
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
    public void onAdLoaded() {
        reporter.setAdLoad(true);
        // The SDK's eCPM level text is stored as returned, without the digit check the reward
        // adapters use.
        reporter.setLevel(expressAd.getECPMLevel());
        AdLog.log("onADReceive", 1);
        // video ads report loaded only once the video is cached
        if (expressAd.isVideoAd()) {
            // A video ad only gets its playback options here: sound on during autoplay and on the
            // detail page, autoplay on Wi-Fi.
            expressAd.setVideoOption(new VideoOption2.Builder()
                    .setAutoPlayMuted(false)
                    .setDetailPageMuted(false)
                    .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                    .build());
        } else {
            super.provider = new AdProvider<>(expressAd, 1, super.placement.sceneId);
            if (super.taskListener != null) {
                super.taskListener.onLoaded(this);
                // Nulling the callback keeps a later onVideoCached or onError from reaching the
                // loader again after success.
                super.taskListener = null;
            }
        }
    }

    @Override
    public void onVideoCached() {
        // Same success path as the non-video branch of onAdLoaded: build the provider, tell the
        // loader once, drop the callback.
        super.provider = new AdProvider<>(expressAd, 1, super.placement.sceneId);
        if (super.taskListener != null) {
            super.taskListener.onLoaded(this);
            super.taskListener = null;
        }
    }

    @Override
    public void onClick() {
        reporter.setAdClicked(true);
        // Each click is uploaded with the placement id, platform 1, type "interstitial" and the
        // ids captured in the constructor, before the user listener hears of it.
        AdLogUploader.upload(getPlacementId(), 1, "interstitial", requestId, slotId);
        AdLog.log("onADClicked", 1);
        if (super.listeners.getListener() != null) {
            super.listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onClose() {
        reporter.setAdClosed(true);
        AdLog.log("onADClosed", 1);
        if (super.listeners.getListener() != null) {
            super.listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        reporter.setError(new LoadAdError(adError.getErrorCode(), adError.getErrorMsg()));
        AdLog.log("onError " + adError.getErrorCode() + adError.getErrorMsg(), 1);
        // Load and play errors both destroy the ad. The loader is told while the load is pending;
        // the user listener gets -300 with code and message joined, so 12 and "x" give "12x".
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (super.taskListener != null) {
            super.taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
        if (super.listeners.getListener() != null) {
            super.listeners.getListener().onAdError(new LoadAdError(-300, adError.getErrorCode() + adError.getErrorMsg()));
        }
    }

    @Override
    public void onExpose() {
        reporter.setAdShow(true);
        // Exposure is the only event in this class that also calls onStateChanged, after the show
        // flag is set.
        reporter.onStateChanged();
        AdLog.log("onADExposure", 1);
        if (super.listeners.getListener() != null) {
            super.listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onShow() {
        // Showing is only logged; onExpose is what marks the record and notifies the user
        // listener.
        AdLog.log("onShow", 1);
    }


    @Override
    public void onVideoComplete() {
        // The completion flag is set before the user listener is called, and the log line comes
        // last.
        reporter.setAdComplete(true);
        if (super.listeners.getListener() != null) {
            super.listeners.getListener().onAdVideoComplete();
        }
        AdLog.log("onVideoComplete", 1);
    }
}
