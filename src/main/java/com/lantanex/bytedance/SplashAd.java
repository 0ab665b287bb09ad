/*
 * Loads one splash ad for a placement through the ByteDance SDK, records its outcome in an
 * AdEventRecord, and forwards click, show, skip and time-over events to the app's splash listener.
 * attach sends the request with this object as the SDK callback. The SDK then answers with
 * onError, onTimeout or onSplashAdLoad. onSplashAdLoad installs listeners and then reports success
 * at once, without waiting for any caching step.
 */
package com.lantanex.bytedance;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.SplashAdWrapper;
import com.lantanex.util.AdLog;

public class SplashAd extends AdTask<ILanRenSplashAdListener> implements TTAdNative.SplashAdListener {
    /**
     * Set only when onSplashAdLoad receives a non-null ad, and cleared by release; addListener
     * reads it.
     */
    public TTSplashAd splashAd;
    public final AdEventRecord splashLoadTracker;

    public SplashAd(AdPositionCache.PlacementConfig placement, BaseLogManager logManager) {
        super(placement);
        this.splashLoadTracker = logManager.getSplashAds().getOrCreateRecord(getPlacementId());

    }

    @Override
    public void release() {
        super.release();
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback callback) {
        // The base attach stores the context and callback here. The platform and eCPM level are
        // recorded before the request is sent.
        super.attach(context, callback);
        // 2 identifies this ad platform
        splashLoadTracker.setPlatform(2);
        splashLoadTracker.setLevel(String.valueOf(getLastEcpm()));
        TTAdNative mTTAdNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The reply arrives through onError, onTimeout or onSplashAdLoad on this object.
        mTTAdNative.loadSplashAd(adSlot, this, 3500);
    }

    @Override
    public void addListener(ILanRenSplashAdListener listener) {
        // The provider is built after the listener is registered, from splashAd as it is at that
        // moment, so it wraps null if this runs before onSplashAdLoad.
        super.addListener(listener);
        provider = new SplashAdWrapper<>(splashAd, getDefaultPriority());
    }

    /**
     * Returns the provider field as it stands, which addListener sets.
     */
    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public void onError(int i, String s) {
        AdLog.log("onError " + i + s, 2);
        splashLoadTracker.setError(new LoadAdError(i, s));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    /**
     * A timeout is recorded both as a flag and as an error with code -7. The callback gets the
     * same code, with the recorded message prefixed by "2".
     */
    @Override
    public void onTimeout() {
        AdLog.log("timeout", 2);
        splashLoadTracker.setTimeout(true);
        splashLoadTracker.setError( new LoadAdError(-7, "\u52a0\u8f7d\u8d85\u65f6"));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, -7, "2\u52a0\u8f7d\u8d85\u65f6", getDefaultPriority());
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        AdLog.log("onSplashAdLoad", 2);
        splashLoadTracker.setAdLoad(ad != null);
        // A null ad becomes a load failure with code -1 through onError, so the callback is told
        // of a failure rather than a success with nothing to show.
        if (ad == null) {
            onError(-1, "splash ad is null");
            return;
        }
        splashAd = ad;
        // Installed before onLoaded is reported, so the interaction listener is in place by the
        // time a caller can show the ad.
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.log("onAdClicked", 2);
                splashLoadTracker.setAdClicked(true);

                // Clicks are recorded and forwarded to the app's listener.
                if (listeners != null) {
                    listeners.getListener().onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.log("onAdShow", 2);
                splashLoadTracker.setAdShow(true);
                if (listeners != null) {
                    listeners.getListener().onAdExpose();
                }
            }

            @Override
            public void onAdSkip() {
                AdLog.log("onAdSkip", 2);
                splashLoadTracker.setAdSkip(true);

                if (listeners != null) {
                    listeners.getListener().onAdClickSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                AdLog.log("onAdTimeOver", 2);

                // Running out of display time counts as completion in the record and as a close
                // for the app listener.
                splashLoadTracker.setAdComplete(true);
                if (listeners != null) {
                    listeners.getListener().onAdClose();
                }
            }
        });
        // interaction type 4: the ad downloads an app
        if (ad.getInteractionType() == 4){
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Set to true on the first active-download callback and stays true after that.
                public boolean started = false;
                @Override
                public void onIdle() {
                    AdLog.log("onIdle", 2);
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.log("onDownloadActive", 2);

                    if (!started) {
                        started = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.log("onDownloadPaused", 2);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.log("onDownloadFailed", 2);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    AdLog.log("onDownloadFinished", 2);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AdLog.log("onInstalled", 2);
                }
            });
        }
        // Success is reported right after the ad is stored and its listeners set, whether or not
        // it downloads an app.
        if(taskListener != null) {
            taskListener.onLoaded(this);
        }
    }


}
