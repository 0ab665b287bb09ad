/*
 * Loads a vertical full-screen video ad from TTAdSdk for one placement and forwards its lifecycle
 * to an ILanRenFullScreenAdListener and an event record. attach starts the load;
 * onFullScreenVideoAdLoad only stores the ad and marks it loaded, while onFullScreenVideoCached
 * wires the interaction and download listeners and only then calls onLoaded, so the task is
 * reported ready once the video is cached. onError reports failure to the record and the load
 * callback. addListener wraps the stored ad in a FullScreenAdProvider, so it belongs after
 * loading. The static holder accessors all return the same listeners field, so each null check and
 * the call after it read one holder.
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
import com.lantanex.adlistener.ILanRenFullScreenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.FullScreenAdProvider;
import com.lantanex.platform.ListenerHolder;
import com.lantanex.util.AdLog;

public class FullScreenVideoAd extends AdTask<ILanRenFullScreenAdListener> implements TTAdNative.FullScreenVideoAdListener {

    /**
     * Record fetched or created for this placement id in the log manager's full-screen group.
     */
    public final AdEventRecord reporter;
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd(PlacementConfig config, BaseLogManager logManager) {
        super(config);
        reporter = logManager.getFullScreenAds().getOrCreateRecord(getPlacementId());
        // Ad type 2 is set here; the interstitial classes here leave it unset.
        reporter.setAdType(2);
        // As the other ad types do, platform is 2 and the last eCPM goes in the level field.
        reporter.setPlatform(2);
        reporter.setLevel(String.valueOf(getLastEcpm()));
    }

    /**
     * Static accessor to the record, taking the ad as an argument.
     */
    public static AdEventRecord getReporter(FullScreenVideoAd ad) {
        return ad.reporter;
    }

    /**
     * Each of the ten holder accessors returns the same listeners field; the names only tell which
     * callback uses them.
     */
    public static ListenerHolder<ILanRenFullScreenAdListener> getShowHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getSkipHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getExposeHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getClickCheckHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getClickHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getCloseCheckHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getCloseHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getCompleteCheckHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getCompleteHolder(FullScreenVideoAd ad) {
        return ad.listeners;
    }

    public static ListenerHolder<ILanRenFullScreenAdListener> getSkipCheckHolder(FullScreenVideoAd ad) {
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
        // The load goes through TTAdSdk's manager directly rather than the provider used by the
        // express ad.
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The result arrives later, at onFullScreenVideoAdLoad and onFullScreenVideoCached, or at
        // onError.
        adNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenFullScreenAdListener listener) {
        // The provider wraps whatever fullScreenAd holds at this moment, which is null before
        // onFullScreenVideoAdLoad has run.
        provider = new FullScreenAdProvider<>(fullScreenAd, 2);
        super.addListener(listener);
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public void onError(int i, String s) {
        // Load failures go to the record and, with priority 2, to the load callback.
        reporter.setError(new LoadAdError(i, s));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        AdLog.log("onFullScreenVideoAdLoad");
        // Load success is recorded here; showing is recorded in onAdShow below.
        reporter.setAdLoad(true);
        // No onLoaded here; readiness waits for the cache callback.
        fullScreenAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLog.log("onFullScreenVideoCached");
        // The cached event reaches the app listener before listeners are wired and before the load
        // callback hears of it.
        if (this.listeners.getListener() != null) {
            this.listeners.getListener().onFullScreenVideoCached();
        }
        // Relies on onFullScreenVideoAdLoad having stored the ad before this callback; with
        // fullScreenAd null this throws NullPointerException.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLog.log("onAdShow");
                reporter.setAdShow(true);
                // The check and the call use different accessors but the same holder, so the
                // listener tested is the one called.
                if (getShowHolder(FullScreenVideoAd.this).getListener() != null) {
                    // A show from the SDK reaches the app as an expose.
                    getExposeHolder(FullScreenVideoAd.this).getListener().onAdExpose();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // A click on the video bar is the click recorded and forwarded.
                reporter.setAdClicked(true);
                if (getClickCheckHolder(FullScreenVideoAd.this).getListener() != null) {
                    getClickHolder(FullScreenVideoAd.this).getListener().onAdClick();
                }
                AdLog.log("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AdLog.log("onAdClose");
                reporter.setAdClosed(true);
                if (getCloseCheckHolder(FullScreenVideoAd.this).getListener() != null) {
                    getCloseHolder(FullScreenVideoAd.this).getListener().onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLog.log("onVideoComplete");
                // Completion is recorded, then forwarded as onFullScreenVideoComplete.
                reporter.setAdComplete(true);
                if (getCompleteCheckHolder(FullScreenVideoAd.this).getListener() != null) {
                    getCompleteHolder(FullScreenVideoAd.this).getListener().onFullScreenVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                // A skip is recorded and forwarded as onSkippedVideo.
                reporter.setAdSkip(true);
                AdLog.log("onSkippedVideo");
                if (getSkipCheckHolder(FullScreenVideoAd.this).getListener() != null) {
                    getSkipHolder(FullScreenVideoAd.this).getListener().onSkippedVideo();
                }
            }
        });
        // Download events only write logs; they change neither the record nor the listener.
        fullScreenAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLog.log("onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadActive");
                // Logs under the DML tag, with byte totals, current bytes and names.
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
        // onLoaded fires only after both listeners are set, so a ready ad already reports its
        // events.
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }
}
