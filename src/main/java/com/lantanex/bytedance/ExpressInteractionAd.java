/*
 * Loads one interstitial express ad through the ByteDance open ad SDK, shows it once it renders,
 * and relays its events to an app listener and a shared event record. attach checks for an
 * Activity, builds a one-ad slot of width by height and starts the load; the SDK answers through
 * onNativeExpressAdLoad or onError, which report to the AdLoadCallback. addListener must follow a
 * successful load, because it wraps and wires the stored ad. After that, click, show, dismiss and
 * render callbacks update the reporter and call whatever listener listenerHolder holds.
 */
package com.lantanex.bytedance;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
import com.lantanex.platform.AdCallbackHolder;
import com.lantanex.platform.AdProvider;
import com.lantanex.util.AdLog;

import java.util.List;

public class ExpressInteractionAd extends AdTask implements
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    /**
     * Event record fetched or created for this placement id in the log manager's interstitial
     * group; load, show, close and error results below are written to it.
     */
    public final AdEventRecord reporter;
    public final int width;
    public final int height;
    /**
     * Null until onNativeExpressAdLoad gets a non-empty list, and null again after release.
     */
    public TTNativeExpressAd nativeExpressAd;
    public AdCallbackHolder listenerHolder = new AdCallbackHolder();
    public final String adSourceName;
    public final String placementId;

    public ExpressInteractionAd(PlacementConfig config, LrAdParam param, BaseLogManager logManager) {
        super(config);
        // A non-positive size falls back to 300, so width 0 with height 250 gives an accepted
        // express size of 300 by 250.
        width = param.getWidth() > 0 ? param.getWidth() : 300;
        height = param.getHeight() > 0 ? param.getHeight() : 300;
        reporter = logManager.getInterstitialAds().getOrCreateRecord(getPlacementId());
        reporter.setPlatform(2);
        // The level field carries the last eCPM as text.
        reporter.setLevel(String.valueOf(getLastEcpm()));
        // This and adSourceName are read only by the click upload in onAdClicked.
        placementId = logManager.getPosId();
        adSourceName = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (nativeExpressAd != null) {
            // The SDK ad is destroyed before the reference is dropped, so a released task keeps no
            // live ad.
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback taskListener) {
        // addListener and onRenderSuccess cast context to Activity, so a wrong context fails here
        // with a RuntimeException rather than later at a cast.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("加载banner需要使用Activity作为context");
        }
        this.context = context;
        this.taskListener = taskListener;
        final TTAdNative adNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        // 创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // The result arrives later, at this object's onNativeExpressAdLoad or onError.
        adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // Precondition: a load has succeeded, because nativeExpressAd is dereferenced just below
        // and would throw NullPointerException before onNativeExpressAdLoad or after release.
        provider = new AdProvider<>(nativeExpressAd, 2);
        listenerHolder.set(listener);
        nativeExpressAd.setExpressInteractionListener(ExpressInteractionAd.this);
        // A choice made in the dislike dialog is passed to the app listener as a close.
        nativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value, boolean enforce) {
                AdLog.log("onSelected " + position + " : " + value
                        + " : ", 2);
                if (listenerHolder.getListener() != null) {
                    listenerHolder.getListener().onAdClose();
                }
            }

            @Override
            public void onShow() {
                AdLog.log("onShow");
            }

            @Override
            public void onCancel() {
                AdLog.log("onCancel");

            }
        });
    }


    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public void onAdClicked(View view, int i) {
        // The click upload runs whether or not a listener is set.
        AdLogUploader.upload(getPlacementId(), 2, "interstitial", placementId, adSourceName);
        AdLog.log("onAdClicked", 2);
        if (listenerHolder.getListener() != null) {
            listenerHolder.getListener().onAdClick();
        }
    }

    @Override
    public void onAdDismiss() {
        reporter.setAdClosed(true);
        AdLog.log("onADClosed", 2);
        if (listenerHolder.getListener() != null) {
            listenerHolder.getListener().onAdClose();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        reporter.setAdShow(true);
        // onStateChanged is called only on show, after the show flag is set.
        reporter.onStateChanged();
        AdLog.log("onAdShow", 2);
        if (listenerHolder.getListener() != null) {
            listenerHolder.getListener().onAdExpose();
        }
    }

    @Override
    public void onError(int i, String s) {
        AdLog.log(i + s, 2);
        reporter.setError(new LoadAdError(i, s));
        if (taskListener != null) {
            // Load failures always carry this task's default priority of 2.
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.log("onNativeExpressAdLoad" + list, 2);
        // The load flag is true only for a non-empty list.
        reporter.setAdLoad(list != null && list.size() > 0);
        // A null or empty list is a failure with code -9, sent to both the record and the load
        // callback, and no ad is stored.
        if (list == null || list.size() == 0) {
            reporter.setError(new LoadAdError(-9, "插屏广告为空"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -9, "插屏广告为空", getDefaultPriority());
            }
            return;
        }
        // Only the first ad is kept, matching the slot's ad count of 1.
        nativeExpressAd = list.get(0);
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdLog.log("onRenderSuccess", 2);
        if (nativeExpressAd != null) {
            // Shows the ad on the Activity stored by attach once the SDK reports a successful
            // render.
            nativeExpressAd.showInteractionExpressAd((Activity) context);
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        AdLog.log("onRenderFail", 2);
        // A render failure is recorded as -302 and sent to the app listener as an ad error, not to
        // the load callback.
        reporter.setError(new LoadAdError(-302, "广告播放失败2"));
        if (listenerHolder.getListener() != null) {
            listenerHolder.getListener().onAdError(new LoadAdError(-302, "广告播放失败2"));
        }
    }
}
