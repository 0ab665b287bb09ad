/*
 * Loads one to three draw-style express video ads for a placement and connects each one to the
 * loader's listener. attach requires an Activity and sends the request. onNativeExpressAdLoad or
 * onError then stores the list or reports failure to the AdLoadCallback. Once ads are loaded,
 * addListener builds one DrawAdProvider per ad, all sharing the listeners holder. It also
 * registers video and interaction callbacks that forward playback, click, exposure and render
 * events. The AdRecord is updated on load, on error and when a video starts.
 */
package com.lantanex.bytedance;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenDrawExpressAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.DrawAdProvider;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawExpressAd extends AdTask<ILanRenDrawExpressAdListener> implements TTAdNative.NativeExpressAdListener {

    /**
     * Final request size, between 1 and 3, set once in the constructor.
     */
    public final int adCount;
    public final AdRecord report;
    public final String sourceName;
    public final String sourceId;
    public List<TTNativeExpressAd> drawAds;

    public DrawExpressAd(PlacementConfig adPosCache, LrAdParam lrAdParam, BaseLogManager logManager) {
        super(adPosCache);
        // 数量限制在 1~3，超出范围时取 3
        if (lrAdParam.getCount() > 3 || lrAdParam.getCount() <= 0) {
            adCount = 3;
        } else {
            adCount = lrAdParam.getCount();
        }
        report = logManager.getDrawAds().getOrCreateRecord(getPlacementId());
        report.setPlatform(2);
        report.setLevel(String.valueOf(getLastEcpm()));
        sourceName = logManager.getPosId();
        sourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // An empty list is left as it is. A non-empty one has every ad destroyed and the reference
        // cleared, so a repeated release skips this block.
        if (drawAds != null && !drawAds.isEmpty()) {
            for (TTNativeExpressAd ad : drawAds) {
                ad.destroy();
            }
            drawAds = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback callback) {
        // This check runs before anything else, so a non-Activity context fails at once without
        // sending a request.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("加载Draw模板信息流需要使用Activity作为context");
        }
        this.taskListener = callback;
        TTAdNative ttAdNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        // Width is always the screen width in dp here, and 0 is passed as the accepted height.
        float width = CommonUtil.getScreenWidthDp(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, 0)
                .build();
        ttAdNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void addListener(ILanRenDrawExpressAdListener listener) {
        super.addListener(listener);
        // A new list is built on every call and assigned at the end, so the providers field
        // becomes an empty list when no ads are loaded.
        List<ILanRenAdProvider> providers = new ArrayList<>();
        if (drawAds != null && !drawAds.isEmpty()) {
            for (TTNativeExpressAd drawAd : drawAds) {
                // Every provider receives the same listeners holder, so events from any of the ads
                // reach the one current listener.
                DrawAdProvider provider = new DrawAdProvider<>(drawAd, 2, listeners);
                providers.add(provider);
                drawAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                        AdLog.log("onVideoLoad");
                    }

                    @Override
                    public void onVideoError(int i, int i1) {
                        // Video errors are reported as code -302 with both SDK codes in the
                        // message; for example, 5 and 10 give "errorCode : 5  extraCode : 10".
                        AdLog.log("onVideoError", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdError(new LoadAdError(-302, "errorCode : " + i + "  extraCode : " + i1));
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        AdLog.log("onVideoAdStartPlay");
                        // For draw ads the show flag is set when video playback starts, not in
                        // onAdShow.
                        report.setAdShow(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdVideoPlayStart();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        AdLog.log("onVideoAdPaused");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onVideoAdPause();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        AdLog.log("onVideoAdContinuePlay");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onVideoAdResume();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {

                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdLog.log("onVideoAdComplete");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdVideoPlayComplete();
                        }

                    }

                    @Override
                    public void onClickRetry() {
                        AdLog.log("onClickRetry");
                    }
                });
                drawAd.setCanInterruptVideoPlay(true);
                drawAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.log("onAdClicked");
                        // Each click uploads the placement id with the "draw" type, whether or not
                        // a listener is set.
                        AdLogUploader.upload(getPlacementId(), 2, "draw", sourceName, sourceId);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log("onAdShow");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.log("onRenderFail", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            // The message is the code, " : ", the SDK message and then the
                            // priority 2 with no separator; for example, 101 and "x" give "101 :
                            // x2".
                            listeners.getListener().onAdError(new LoadAdError(-304, code + " : " + msg + getDefaultPriority()));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLog.log("onRenderSuccess");
                        if (listeners.getListener() != null) {
                            // provider here is the loop's local DrawAdProvider, so each ad reports
                            // its own wrapper rather than the inherited field.
                            listeners.getListener().onAdRenderSuccess(provider);
                        }
                    }
                });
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
        AdLog.log("onError " + i + s, getDefaultPriority());
        report.setError(new LoadAdError(i, s));
        // SDK failures pass their own code and message straight through, together with priority 2.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, i, s, getDefaultPriority());
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.log("onNativeExpressAdLoad" , getDefaultPriority());
        report.setAdLoad(list != null && !list.isEmpty());
        // A null or empty list counts as a failed load with code -16. It is recorded and reported
        // the same way as an SDK error.
        if (list == null || list.isEmpty()) {
            report.setError(new LoadAdError(-16, "加载无效"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -16, "加载无效", getDefaultPriority());
            }
            return;
        }
        // The SDK's list is kept as it is; addListener later iterates it, and release destroys its
        // ads.
        drawAds = list;
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

}
