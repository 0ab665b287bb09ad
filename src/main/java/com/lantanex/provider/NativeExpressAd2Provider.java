/*
 * Requests up to three express ads for one placement through NativeExpressAD2 and exposes each
 * returned ad as a provider. attach builds the loader with the computed size and count, and the
 * SDK then calls onLoadSuccess or onNoAD, which update the tracking record and tell the load
 * callback. addListener only has something to wrap after a successful load: it pairs each entry of
 * adDataList with an ExpressAdWrapper in providers, in the same order, and installs per-ad event
 * listeners that forward to the listener holder. Called before the load, it leaves providers
 * empty.
 */
package com.lantanex.provider;

import android.content.Context;
import android.text.TextUtils;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.IExpressProvider;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.ExpressAdWrapper;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd2Provider extends AdTask<ILanRenExpressAdListener> implements NativeExpressAD2.AdLoadListener {
    public final int width;
    public final int height;
    public List<NativeExpressADData2> adDataList;
    public NativeExpressAD2 nativeAd2;
    public final int adCount;

    public final AdRecord trackRecord;
    public String slotId, sourceId;

    public NativeExpressAd2Provider(Context context, AdPositionCache.PlacementConfig placement, LrAdParam param, BaseLogManager logManager) {
        super(placement);
        // A width of zero or less falls back to the screen width in dp, truncated, so 360.7
        // becomes 360; a missing height is passed on as 0.
        this.width = param.getWidth() > 0 ? param.getWidth() : (int) CommonUtil.getScreenWidthDp(context);
        this.height = param.getHeight() > 0 ? param.getHeight() : 0;
        this.trackRecord = logManager.getNativeAds().getOrCreateRecord(getPlacementId());
        trackRecord.setPlatform(1);
        // adDataList is still null here, so this level comes from the base class; onLoadSuccess
        // writes it again from the first ad.
        trackRecord.setLevel(getLastEcpm() + "");
        this.slotId = logManager.getPosId();
        this.sourceId = logManager.getAppKey();
        // request between 1 and 3 ads, defaulting to 3
        if (param.getCount() > 3 || param.getCount() <= 0) {
            adCount = 3;
        } else {
            adCount = param.getCount();
        }
        // The count stored here is the clamped one, so a requested 5 is recorded as 3.
        trackRecord.setAdCount(adCount);
    }

    @Override
    public void release() {
        super.release();
        // Each ad is destroyed and the list dropped, so getLastEcpm and addListener see no ads
        // afterwards.
        if (adDataList != null && !adDataList.isEmpty()) {
            for (NativeExpressADData2 adData2 : adDataList) {
                adData2.destroy();
            }
            adDataList = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback taskListener) {
        super.attach(context, taskListener);
        this.taskListener = taskListener;
        nativeAd2 = new NativeExpressAD2(context, getPlacementId(), this);
        nativeAd2.setAdSize(width, height);
        // loadAd asks for adCount ads; the SDK answers on this object through onLoadSuccess or
        // onNoAD.
        nativeAd2.loadAd(adCount);
    }

    @Override
    public void addListener(ILanRenExpressAdListener listener) {
        super.addListener(listener);
        // A fresh list is built and swapped in at the end, so each call rebuilds every wrapper and
        // registers the event listeners again.
        List<ILanRenAdProvider> tempProviders = new ArrayList<>();
        if (adDataList != null && !adDataList.isEmpty()) {
            for (NativeExpressADData2 adData : adDataList) {

                // Wrappers are added in adDataList order, which onAdClosed relies on to map an ad
                // back to its provider by index.
                ExpressAdWrapper wrapper = new ExpressAdWrapper<>(adData, 1, listeners, placement.sceneId);
                tempProviders.add(wrapper);

                adData.setAdEventListener(new AdEventListener() {
                    @Override
                    public void onRenderSuccess() {
                        AdLog.log("onRenderSuccess", getDefaultPriority());
                        if(listeners.getListener() != null) {
                            // The wrapper captured for this ad is passed along so the listener
                            // knows which ad finished rendering.
                            listeners.getListener().onAdRenderSuccess(wrapper);
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        AdLog.log("onRenderFail", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            // The priority is appended to the text, so with priority 1 the message
                            // ends in "1".
                            listeners.getListener().onAdError(new LoadAdError(-302, "广告播放失败" + getDefaultPriority()));
                        }
                    }

                    @Override
                    public void onExposed() {
                        AdLog.log("onADExposure", getDefaultPriority());
                        // Exposure marks the shared record as shown before the listener check,
                        // even when no listener is set.
                        trackRecord.setAdShow(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }
                    }

                    @Override
                    public void onClick() {
                        AdLog.log("onADClicked", getDefaultPriority());
                        // The click is uploaded with the "native" type before the listener check.
                        AdLogUploader.upload(getPlacementId(), 1, "native", slotId, sourceId);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                        AdLog.log("onADClosed", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            for (int i = 0; i < providers.size(); i++) {
                                // Matching is by identity against adDataList at the same index;
                                // with no match nothing is forwarded.
                                if (adDataList.get(i) == adData) {
                                    listeners.getListener().onAdClose((IExpressProvider) providers.get(i));
                                    break;
                                }
                            }
                        }
                    }
                });
                if (adData.isVideoAd()) {
                    // The video option is set on the shared loader, not on this ad, and is set
                    // again for every video ad in the list.
                    nativeAd2.setVideoOption2(new VideoOption2.Builder().setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                            .setAutoPlayMuted(true)
                            .setDetailPageMuted(false)
                            .setMaxVideoDuration(0)
                            .setMinVideoDuration(0)
                            .build());

                    adData.setMediaListener(new MediaEventListener() {
                        @Override
                        public void onVideoCache() {
                            AdLog.log("onVideoCache ", 1);
                        }

                        @Override
                        public void onVideoStart() {
                            AdLog.log("onVideoStart ", 1);
                        }

                        @Override
                        public void onVideoPause() {
                            AdLog.log("onVideoPause ", 1);
                        }

                        @Override
                        public void onVideoResume() {
                            AdLog.log("onVideoResume ", 1);
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.log("onVideoComplete ", 1);
                        }

                        @Override
                        public void onVideoError() {
                            AdLog.log("onVideoError ", 1);
                            if (listener != null) {
                                listener.onAdError(new LoadAdError(-302, "广告视频播放失败"));
                            }
                        }

                    });
                }
            }
        }
        providers = tempProviders;
    }

    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public int getLastEcpm() {
        // Only the first ad is read: a non-empty, digits-only eCPM level such as "45" returns 45,
        // while an empty value, one like "4.5", or no ads fall back to the base class.
        if (adDataList != null && !adDataList.isEmpty()) {
            if (adDataList.get(0) != null) {
                String ecpm = adDataList.get(0).getECPMLevel();
                AdLog.debug("ecpm = " + ecpm);
                if (!TextUtils.isEmpty(ecpm)) {
                    if (TextUtils.isDigitsOnly(adDataList.get(0).getECPMLevel())) {
                        return Integer.parseInt(adDataList.get(0).getECPMLevel());
                    }
                }
            }
        }
        return super.getLastEcpm();
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        AdLog.log("onADLoaded", 1);
        // The record counts a load only when at least one ad came back.
        trackRecord.setAdLoad(list != null && !list.isEmpty());
        if (list != null && !list.isEmpty()) {
            // The list is stored before the level is refreshed, so getLastEcpm can read the first
            // ad.
            adDataList = list;
            trackRecord.setLevel(String.valueOf(getLastEcpm()));
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            if (taskListener != null) {
                // A null or empty list is reported as a failure with code -11 rather than as a
                // load.
                taskListener.onLoadFailed(this, -11, "加载无效1", getDefaultPriority());
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        trackRecord.setError(new LoadAdError(adError.getErrorCode(), adError.getErrorMsg()));
        AdLog.log("onNoAd " + adError.getErrorCode() + adError.getErrorMsg(), 1);
        // No-ad failures go only to the load callback; the ad listener is not told.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
    }
}
