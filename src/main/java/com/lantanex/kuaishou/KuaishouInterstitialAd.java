/*
 * Loads one Kuaishou full-screen video ad for a placement and exposes it as an interstitial task.
 * attach builds a scene from the numeric placement id and starts the load, with this object as the
 * SDK's load listener. The SDK then calls onError or onFullScreenVideoAdLoad, and both report to
 * the AdLoadCallback that attach stored in taskListener. On success the first ad becomes the
 * provider. Its interaction listener forwards clicks, dismissals, playback and errors to the
 * shared event record and to the single interstitial listener held in listeners.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdProvider;
import com.lantanex.util.AdLog;

import java.util.List;

public class KuaishouInterstitialAd extends AdTask<ILanRenInterstitialAdListener> implements KsLoadManager.FullScreenVideoAdListener {

    /**
     * Event record for this placement from the log manager's interstitial collection; the load,
     * show, click, close, skip, complete and error flags are set on it as callbacks arrive.
     */
    public final AdEventRecord reporter;
    public KsFullScreenVideoAd fullScreenAd;
    public final String sourceId;
    public final String slotId;

    public KuaishouInterstitialAd(PlacementConfig placementConfig, BaseLogManager baseLogManager) {
        super(placementConfig);

        reporter = baseLogManager.getInterstitialAds().getOrCreateRecord(getPlacementId());
        // Platform code 3 matches the value given to the provider and returned by
        // getDefaultPriority in this class.
        reporter.setPlatform(3);

        // sourceId and slotId are used only in the click upload below.
        sourceId = baseLogManager.getPosId();
        slotId = baseLogManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (fullScreenAd != null) {
            // Drops the loaded ad reference once the base class has released its own state.
            fullScreenAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback adLoadCallback) {
        this.context = context;
        this.taskListener = adLoadCallback;
        try {
            // Long.parseLong throws for a non-numeric placement id, so that case and any SDK
            // failure land in the catch and are reported as -3 through the callback argument.
            KsScene scene = new KsScene.Builder(Long.parseLong(getPlacementId())).build();
            KuaishouSdk.getLoadManager(context).loadFullScreenVideoAd(scene, this);
        } catch (Exception e) {
            reporter.setError(new LoadAdError(-3, ""));
            adLoadCallback.onLoadFailed(this, -3, "", getDefaultPriority());
        }
    }

    @Override
    public void addListener(ILanRenInterstitialAdListener iLanRenInterstitialAdListener) {
        // Stores the listener in the holder that every interaction callback below reads through
        // getListener().
        listeners.set(iLanRenInterstitialAdListener);
    }

    /**
     * 获取 Sdk提供 广告默认优先级
     */
    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onError(int code, String msg) {
        reporter.setError(new LoadAdError(code, msg));
        // The null check covers an SDK error arriving when no AdLoadCallback was attached.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, code, msg, getDefaultPriority());
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // Only the first ad in the list is used; a null or empty list goes to the -17 branch at
        // the end.
        if (list != null && list.size() > 0) {
            // The field is assigned before the enable check, so on the failure path it still holds
            // the unusable ad until release clears it.
            fullScreenAd = list.get(0);
            // 注：返回广告不为null并不意味着广告可以播放
            if (fullScreenAd == null || !fullScreenAd.isAdEnable()) {
                reporter.setError(new LoadAdError(-17, ""));
                if (taskListener != null) {
                    taskListener.onLoadFailed(this, -17, "", getDefaultPriority());
                }
                return;
            }

            // The load flag is set only after the ad passes the enable check.
            reporter.setAdLoad(true);

            provider = new AdProvider<>(fullScreenAd, 3);

            // The interaction listener is attached before onLoaded is sent, so it is in place by
            // the time the loader receives the ready task.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    reporter.setAdClicked(true);
                    // Each click is also uploaded right away with the placement id, platform 3,
                    // the "interstitial" type and the two log-manager ids.
                    AdLogUploader.upload(getPlacementId(), 3, "interstitial", sourceId, slotId);
                    AdLog.log("onAdClicked");
                    // Each forward checks getListener() because no listener may have been added.
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    reporter.setAdClosed(true);
                    AdLog.log("onPageDismiss");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdClose();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.log("onSkippedVideo");
                    // A skip only updates the record; the listener is not told.
                    reporter.setAdSkip(true);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log("onVideoPlayEnd");
                    reporter.setAdComplete(true);
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // The record keeps the SDK's raw code, with the second number as its message.
                    // The listener instead gets -302 with both numbers joined; for example, 1 and
                    // 2 give the message "1 : 2".
                    reporter.setError(new LoadAdError(i, String.valueOf(i1)));
                    AdLog.log("onVideoPlayError");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdError(new LoadAdError(-302, i + " : " + i1));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    reporter.setAdShow(true);
                    AdLog.log("onVideoPlayStart");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdExpose();
                    }
                }
            });

            // Success is reported only after the provider and the interaction listener are set.
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            reporter.setError(new LoadAdError(-17, ""));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -17, "", getDefaultPriority());
            }
        }
    }

    @Override
    public void onRequestResult(int i) {
        // The request result count is only logged.
        AdLog.log("onRequestResult ： " + i);
    }

}
