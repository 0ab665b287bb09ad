/*
 * Loads a vertical full-screen video ad from TTAdSdk and serves it as an interstitial, relaying
 * events to an ILanRenInterstitialAdListener and an interstitial event record. The flow has two
 * steps: onFullScreenVideoAdLoad stores the ad and marks it loaded, then onFullScreenVideoCached
 * sets the interaction and download listeners and calls onLoaded on the AdLoadCallback. onError
 * reports load failures to the record and the callback. addListener registers the listener with
 * the base class and then wraps the stored ad in an AdProvider tagged with the interstitial style.
 * The static holder accessors all return the same listeners field.
 */
package com.lantanex.bytedance;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdProvider;
import com.lantanex.platform.ListenerHolder;
import com.lantanex.util.AdLog;

public class InterstitialVideoAd extends AdTask<ILanRenInterstitialAdListener> implements TTAdNative.FullScreenVideoAdListener {


    /**
     * Record fetched or created in the interstitial group, the same group the express interstitial
     * uses; no ad type is set on it.
     */
    public final AdEventRecord reporter;
    public TTFullScreenVideoAd fullScreenAd;

    public InterstitialVideoAd(PlacementConfig config, LrAdParam param, BaseLogManager logManager) {
        super(config);
        reporter = logManager.getInterstitialAds().getOrCreateRecord(getPlacementId());
        reporter.setPlatform(2);
        reporter.setLevel(String.valueOf(getLastEcpm()));
    }

    public static AdEventRecord getReporter(InterstitialVideoAd ad) {
        return ad.reporter;
    }

    /**
     * Each of the eight holder accessors returns the same listeners field, so a check and the call
     * after it read one holder.
     */
    public static ListenerHolder<ILanRenInterstitialAdListener> getShowHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getExposeHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getClickCheckHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getClickHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getCloseCheckHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getCloseHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getCompleteCheckHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenInterstitialAdListener> getCompleteHolder(InterstitialVideoAd ad) {
        return ad.listeners;
    }

    @Override
    public void release() {
        super.release();
        // Only the reference is dropped; no destroy call is made on the SDK ad.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback taskListener) {
        this.context = context;
        this.taskListener = taskListener;
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The slot matches the full-screen video class: deep links allowed and vertical
        // orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // An interstitial is loaded through the SDK's full-screen video call; results arrive at
        // this object's callbacks.
        adNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenInterstitialAdListener listener) {
        // Here the listener is registered before the provider is built, the reverse of the
        // full-screen class.
        super.addListener(listener);
        // Wraps whatever fullScreenAd holds now, null before a load, tagged with the interstitial
        // style.
        provider = new AdProvider<>(fullScreenAd, 2, AdStyles.INTERSTITIAL);
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public void onError(int i, String s) {
        reporter.setError(new LoadAdError(i, s));
        if (taskListener != null) {
            // Failures always carry the default priority of 2.
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        AdLog.log("onFullScreenVideoAdLoad");
        reporter.setAdLoad(true);
        // No onLoaded here; readiness waits for onFullScreenVideoCached.
        fullScreenAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLog.log("onFullScreenVideoCached");
        // Unlike the full-screen class, the cached event is not passed to the listener;
        // fullScreenAd must already be stored or this throws NullPointerException.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLog.log("onAdShow");
                reporter.setAdShow(true);
                // onStateChanged runs after the show flag is set, as in the express interstitial.
                reporter.onStateChanged();
                if (getShowHolder(InterstitialVideoAd.this).getListener() != null) {
                    // An SDK show reaches the app as an expose.
                    getExposeHolder(InterstitialVideoAd.this).getListener().onAdExpose();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // A click on the video bar is recorded before the listener is called.
                reporter.setAdClicked(true);
                if (getClickCheckHolder(InterstitialVideoAd.this).getListener() != null) {
                    getClickHolder(InterstitialVideoAd.this).getListener().onAdClick();
                }
                AdLog.log("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AdLog.log("onAdClose");
                // The close is recorded whether or not a listener is set.
                reporter.setAdClosed(true);
                if (getCloseCheckHolder(InterstitialVideoAd.this).getListener() != null) {
                    getCloseHolder(InterstitialVideoAd.this).getListener().onAdClose();
                }

            }

            @Override
            public void onVideoComplete() {

                AdLog.log("onVideoComplete");
                reporter.setAdComplete(true);
                if (getCompleteCheckHolder(InterstitialVideoAd.this).getListener() != null) {
                    // Completion reaches the interstitial listener as onAdVideoComplete.
                    getCompleteHolder(InterstitialVideoAd.this).getListener().onAdVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                AdLog.log("onSkippedVideo");
                // A skip is only recorded and logged; the listener is not told.
                reporter.setAdSkip(true);
            }

        });
        // Download events only write logs under the DML tag.
        fullScreenAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                AdLog.log("onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadActive");
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadPaused");
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadFailed");
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLog.log("onDownloadFinished");
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLog.log("onInstalled");
                Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
            }
        });
        if (taskListener != null) {
            // onLoaded fires only after the video is cached and both listeners are set.
            taskListener.onLoaded(this);
        }
    }
}
