/*
 * Loads up to three native express ads for a placement at a requested size and turns each into an
 * ExpressAdWrapper bound to the loader's listener. The constructor sets size, count and the
 * AdRecord. attach stores the context and sends the request, and onNativeExpressAdLoad or onError
 * stores the list or reports failure. addListener must follow a successful load. It registers
 * interaction, dislike and, for some ads, download callbacks on every ad, and only then calls
 * render. release destroys the loaded ads.
 */
package com.lantanex.bytedance;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.ExpressAdWrapper;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd extends AdTask<ILanRenExpressAdListener> implements TTAdNative.NativeExpressAdListener {

    /**
     * Width and height are handed to setExpressViewAcceptedSize unchanged; the count stays between
     * 1 and 3.
     */
    public final int adCount;
    public final int adHeight;
    public final int adWidth;
    public String sourceName, sourceId;
    public AdRecord report;
    public List<TTNativeExpressAd> expressAds;

    public NativeExpressAd(Context context, PlacementConfig adPosCache, LrAdParam lrAdParam, BaseLogManager logManager) {
        super(adPosCache);
        // A non-positive width falls back to the screen width in dp, truncated by the int cast
        // (for example, 392.7 becomes 392). A non-positive height becomes 0. lrAdParam must not be
        // null.
        adWidth = lrAdParam.getWidth() > 0 ? lrAdParam.getWidth() : (int) CommonUtil.getScreenWidthDp(context);
        adHeight = lrAdParam.getHeight() > 0 ? lrAdParam.getHeight() : 0;
        report = logManager.getNativeAds().getOrCreateRecord(getPlacementId());
        report.setPlatform(2);
        report.setLevel(String.valueOf(getLastEcpm()));

        // 数量限制在 1~3，超出范围时取 3
        if (lrAdParam.getCount() > 3 || lrAdParam.getCount() <= 0) {
            adCount = 3;
        } else {
            adCount = lrAdParam.getCount();
        }
        // The clamped count, not the requested one, is what gets recorded.
        report.setAdCount(adCount);

        sourceName = logManager.getPosId();
        sourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        // The base release runs first. Then each loaded ad is destroyed and the list cleared, so a
        // second call skips this block.
        super.release();
        if (expressAds != null && !expressAds.isEmpty()) {
            for (TTNativeExpressAd ad : expressAds) {
                ad.destroy();
            }
            expressAds = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback callback) {
        // Kept because addListener later casts it to Activity for the dislike callback, so the
        // context passed here must be an Activity.
        this.context = context;
        this.taskListener = callback;
        TTAdNative ttAdNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenExpressAdListener listener) {
        super.addListener(listener);
        // A new list replaces the providers field on each call, and it stays empty when nothing
        // was loaded.
        List<ILanRenAdProvider> providers = new ArrayList<>();
        if (expressAds != null && !expressAds.isEmpty()) {
            for (TTNativeExpressAd expressAd : expressAds) {
                // All wrappers share the listeners holder, so each ad's events go to the one
                // current listener.
                ExpressAdWrapper provider = new ExpressAdWrapper<>(expressAd, 2, listeners);
                providers.add(provider);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {
                        AdLog.log("onAdShow ", 2);
                        // An exposure also marks the placement record as shown.
                        report.setAdShow(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        AdLog.log("onAdClicked " , 2);
                        // The click upload happens before, and independently of, the listener
                        // check.
                        AdLogUploader.upload(getPlacementId(), 2, "native", sourceName, sourceId);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        AdLog.log("onRenderFail ", 2);
                        if (listeners.getListener() != null) {
                            // A render failure reports -302 with the priority 2 appended to the
                            // message; the load callback is not involved.
                            listeners.getListener().onAdError(new LoadAdError(-302, "广告播放失败" + getDefaultPriority() ));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // A successful render is only logged; the listener hears nothing about it.
                        AdLog.log("onRenderSuccess ", 2);
                    }
                });
                expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLog.log("onSelected " + position + " : " + value, 2);
                        if (listeners.getListener() != null) {
                            // Choosing a dislike reason closes this ad. The loop's local wrapper
                            // for this ad, not the inherited provider field, is passed to
                            // onAdClose.
                            listeners.getListener().onAdClose(provider);
                        }
                    }

                    @Override
                    public void onCancel() {
                        AdLog.log("onCancel ", 2);
                    }

                    @Override
                    public void onShow() {
                        AdLog.log("onShow ", 2);
                    }
                });
                // 下载类广告额外监听下载状态
                if (expressAd.getInteractionType() == 4) {
                    // These download callbacks only log; nothing is forwarded to the listener or
                    // the record.
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AdLog.log("onIdle" , 2);
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AdLog.log("onDownloadActive" + appName , 2);
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AdLog.log("onDownloadPaused" + appName , 2);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AdLog.log("onDownloadFailed" + appName , 2);
                        }

                        @Override
                        public void onDownloadFinished(long totBytes, String fileName, String appName) {
                            AdLog.log("onDownloadFinished", 2);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AdLog.log("onInstalled" + appName , 2);
                        }

                    });
                }
                // Called last, so the interaction and dislike callbacks are already registered
                // when the SDK reports the render result.
                expressAd.render();
            }
        }
        this.providers = providers;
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
    public void onError(int i, String s) {
        AdLog.log("onError " + i + s , 2);
        report.setError(new LoadAdError(i, s));
        // SDK errors pass through with their own code and message, plus priority 2.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.log("onNativeExpressAdLoad" , 2);
        report.setAdLoad(list != null && !list.isEmpty());
        // A null or empty result is treated as a failed load with code -16 and written to the
        // record first.
        if (list == null || list.isEmpty()) {
            report.setError(new LoadAdError(-16, "加载无效"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -16, "加载无效", getDefaultPriority());
            }
            return;
        }
        // Stored so addListener can wrap and render the ads and release can destroy them.
        expressAds = list;
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

}
