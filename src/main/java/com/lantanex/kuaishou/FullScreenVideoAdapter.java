/*
 * Loads one Kuaishou full-screen video ad asynchronously. The constructor binds a per-placement
 * AdEventRecord with type and last eCPM level. attach starts the SDK load with this object as
 * listener. onFullScreenVideoAdLoad validates the first returned ad, wraps it in a
 * FullScreenAdProvider, installs the interaction listener that updates the record and forwards
 * events, and only then reports loaded. Because the interaction wiring happens at load time,
 * addListener just fills the listener slot that those callbacks read.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenFullScreenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.FullScreenAdProvider;
import com.lantanex.util.AdLog;

import java.util.List;

public class FullScreenVideoAdapter extends AdTask<ILanRenFullScreenAdListener> implements KsLoadManager.FullScreenVideoAdListener {

    public final AdEventRecord tracker;
    public KsFullScreenVideoAd fullScreenAd;
    public FullScreenVideoAdapter(AdPositionCache.PlacementConfig config, BaseLogManager baseLogManager) {
        super(config);
        this.tracker = baseLogManager.getFullScreenAds().getOrCreateRecord(getPlacementId());
        tracker.setAdType(3);
        // The level stored on the record is the last eCPM value, kept as a string.
        tracker.setLevel(String.valueOf(getLastEcpm()));
    }

    @Override
    public void release() {
        super.release();
        if (this.fullScreenAd != null) {
            this.fullScreenAd = null;
        }

    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.context = context;
        this.taskListener = listener;
        try {
            long posId = Long.parseLong(getPlacementId());

            KsScene.Builder builder = (new KsScene.Builder(posId));
            KsScene scene = builder.build();
            KsLoadManager loadManager = KuaishouSdk.getLoadManager(context);
            loadManager.loadFullScreenVideoAd(scene, this);
        } catch (Exception e) {
            // A placement id that does not parse, or a load call that throws, is recorded and
            // reported as -3.
            tracker.setError(new LoadAdError(-3, "广告位格式错误"));
            listener.onLoadFailed(this, -3, "广告位格式错误", getDefaultPriority());
        }
    }

    @Override
    public void addListener(ILanRenFullScreenAdListener lastListener) {
        // Events fired before this call find no listener and are only tracked and logged, since
        // every callback checks for null.
        listeners.set(lastListener);
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        if (list != null && list.size() > 0) {
            // Only the first ad is used; any further ads in the list are ignored.
            fullScreenAd = list.get(0);
            // A null ad or one the SDK reports as not enabled fails with -17 "ks视频无效", which is
            // distinct from the empty-list case below.
            if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                tracker.setAdLoad(true);
                provider = new FullScreenAdProvider<>(fullScreenAd, 3);
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onVideoPlayStart() {
                        // Exposure is counted when playback starts, both on the record and for the
                        // listener.
                        tracker.setAdShow(true);
                        AdLog.log("onVideoPlayStart");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLog.log("onVideoPlayEnd");
                        tracker.setAdComplete(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onFullScreenVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorType, int extra) {
                        // The record keeps the error type as the code and the extra value as the
                        // message, while the listener gets -302 with both joined, e.g. type 2 and
                        // extra 5 give "2 : 5".
                        tracker.setError(new LoadAdError(errorType, String.valueOf(extra)));
                        AdLog.log("onVideoPlayError");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdError(new LoadAdError(-302, errorType + " : " + extra));
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        tracker.setAdClosed(true);
                        AdLog.log("onPageDismiss");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClose();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.log("onSkippedVideo");
                        tracker.setAdSkip(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        tracker.setAdClicked(true);
                        AdLog.log("onAdClicked");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }
                    }
                });
                // Success is reported only after the provider and interaction listener are in
                // place, so the caller can show the ad right away.
                if (this.taskListener != null) {
                    this.taskListener.onLoaded(this);
                }

            } else {
                tracker.setError(new LoadAdError(-17, "ks视频无效"));
                if (this.taskListener != null) {
                    this.taskListener.onLoadFailed(this, -17, "ks视频无效", getDefaultPriority());
                }

            }
        } else {
            // A null or empty list fails with -17 and the message "ks视频空".
            tracker.setError(new LoadAdError(-17, "ks视频空"));
            if (this.taskListener != null) {
                this.taskListener.onLoadFailed(this,-17, "ks视频空", getDefaultPriority());
            }

        }
    }

    @Override
    public void onError(int i, String s) {
        tracker.setError(new LoadAdError(i, s));
        if (this.taskListener != null) {
            this.taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }

    }

    @Override
    public void onRequestResult(int code) {
        // The request result code is only logged; loading still finishes through the load or error
        // callbacks.
        AdLog.log("onRequestResult ： " + code);
    }

}
