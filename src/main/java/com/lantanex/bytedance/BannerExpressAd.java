/*
 * Loads one banner express ad for a placement through the ad SDK and passes its callbacks on to
 * the loader framework. attach builds the slot and sends the request. The SDK then calls
 * onNativeExpressAdLoad or onError, which store the ad or report failure to the AdLoadCallback.
 * After that, addListener wraps the stored ad in a BannerAdWrapper. The interaction callbacks
 * forward clicks, exposures and render results to the listener in adListenerHolder, and the
 * AdRecord collects load, show and error state.
 */
package com.lantanex.bytedance;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdCallbackHolder;
import com.lantanex.platform.BannerAdWrapper;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;

import java.util.List;

public class BannerExpressAd extends AdTask implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * Per-placement record taken from the log manager's banner records; the load, show and error
     * callbacks write their flags into it.
     */
    public final AdRecord report;
    /**
     * Holds the caller's listener and render listener. The wrapper built in addListener gets this
     * same instance, and each callback reads the holder at call time, so a listener set later
     * still receives events.
     */
    public AdCallbackHolder adListenerHolder = new AdCallbackHolder();
    /**
     * Requested width in dp. It stays 0 when no LrAdParam is given, and attach then uses the
     * screen width instead.
     */
    public int adWidth;
    public TTNativeExpressAd expressAd;
    public String sourceName;
    public String sourceId;

    public BannerExpressAd(PlacementConfig adPosCache, LrAdParam lrAdParam, BaseLogManager logManager) {
        super(adPosCache);
        if (lrAdParam != null) {
            adWidth = lrAdParam.getWidth();
        }
        report = logManager.getBannerAds().getOrCreateRecord(getPlacementId());
        report.setPlatform(2);
        report.setLevel(String.valueOf(getLastEcpm()));
        sourceName = logManager.getPosId();
        sourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (expressAd != null) {
            // Destroys the SDK ad before dropping the reference. The null check makes this step
            // skip on a second release or when nothing was loaded.
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback callback) {
        this.context = context;
        this.taskListener = callback;
        TTAdNative ttAdNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        // 未指定宽度时使用屏幕宽度
        float width = adWidth == 0 ? CommonUtil.getScreenWidthDp(context) : adWidth;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // Must run after a successful load, because the wrapper captures expressAd as it is at
        // this moment; calling it earlier wraps null.
        provider = new BannerAdWrapper<>(expressAd, adListenerHolder, 2);
        adListenerHolder.set(listener);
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
    public void onAdClicked(View view, int type) {
        AdLog.log("onAdClicked", 2);
        // The click is uploaded even when no listener is set; only the listener call is guarded.
        AdLogUploader.upload(getPlacementId(), 2, "banner", sourceName, sourceId);
        if (adListenerHolder.getListener() != null) {
            adListenerHolder.getListener().onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.log("onAdShow", 2);
        report.setAdShow(true);
        if (adListenerHolder.getListener() != null) {
            adListenerHolder.getListener().onAdExpose();
        }
    }

    @Override
    public void onError(int i, String s) {
        AdLog.log(i + s, 2);
        report.setError(new LoadAdError(i, s));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        AdLog.log("onNativeExpressAdLoad" + list, 2);
        report.setAdLoad(list != null && list.size() > 0);
        if (list == null || list.size() == 0) {
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -9, "bannner为空", getDefaultPriority());
            }
            return;
        }
        // Only the first ad is kept, since the slot asks for one. Registering this object as the
        // interaction listener routes show, click and render callbacks back here.
        expressAd = list.get(0);
        // 30 * 1000 = 30000 ms between carousel slides.
        expressAd.setSlideIntervalTime(30 * 1000);
        expressAd.setExpressInteractionListener(this);
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        AdLog.log("onRenderFail", 2);
        // A render failure goes to the record and the ad listener only; the load callback has
        // already succeeded and is not told.
        report.setError(new LoadAdError(-302, "广告播放失败2"));
        if (adListenerHolder.getListener() != null) {
            adListenerHolder.getListener().onAdError(new LoadAdError(-302, "广告播放失败2"));
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdLog.log("onRenderSuccess", 2);
        if (adListenerHolder.getRenderListener() != null) {
            adListenerHolder.getRenderListener().onRenderSuccess(view, v, v1);
        }
    }

}
