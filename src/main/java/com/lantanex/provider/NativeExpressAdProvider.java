/*
 * Requests up to three express ad views for one placement through NativeExpressAD and exposes each
 * view as a provider. attach sets the size, a video option and the count, then starts the load.
 * The SDK reports back on this object: onADLoaded or onNoAD feed the load callback, and the click,
 * close, exposure and render-failure callbacks feed the listener holder. addListener wraps each
 * view of adViews into providers in the same order and attaches a media listener, so it has effect
 * only after a successful load; before that providers ends up empty.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdProvider extends AdTask<ILanRenExpressAdListener> implements NativeExpressAD.NativeExpressADListener {
    public final int width;
    public final int height;
    public List<NativeExpressADView> adViews;
    public NativeExpressAD nativeAd;
    public final int adCount;

    public final AdRecord trackRecord;
    public String slotId, sourceId;

    public NativeExpressAdProvider(Context context, AdPositionCache.PlacementConfig placement, LrAdParam param, BaseLogManager logManager) {
        super(placement);
        // Width falls back to the screen width in dp, truncated to int, when not positive; height
        // falls back to -2 rather than the 0 that NativeExpressAd2Provider uses.
        this.width = param.getWidth() > 0 ? param.getWidth() : (int) CommonUtil.getScreenWidthDp(context);
        this.height = param.getHeight() > 0 ? param.getHeight() : -2;
        this.trackRecord = logManager.getNativeAds().getOrCreateRecord(getPlacementId());
        trackRecord.setPlatform(1);
        // adViews is null at this point, so the level comes from the base class until onADLoaded
        // writes it again.
        trackRecord.setLevel(getLastEcpm() + "");
        this.slotId = logManager.getPosId();
        this.sourceId = logManager.getAppKey();
        // request between 1 and 3 ads, defaulting to 3
        if (param.getCount() > 3 || param.getCount() <= 0) {
            adCount = 3;
        } else {
            adCount = param.getCount();
        }
        // The clamped count is recorded, so a request for 0 or 7 is logged as 3.
        trackRecord.setAdCount(adCount);
    }

    @Override
    public void release() {
        super.release();
        // Each view is destroyed and the list dropped, so later eCPM lookups and addListener calls
        // find no ads.
        if (adViews != null && !adViews.isEmpty()) {
            for (NativeExpressADView nativeExpressADView : adViews) {
                nativeExpressADView.destroy();
            }
            adViews = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback taskListener) {
        super.attach(context, taskListener);
        this.taskListener = taskListener;
        nativeAd = new NativeExpressAD(context, new ADSize(width, height), getPlacementId(), this);
        // The video option is set on the loader before the request starts, once per attach.
        nativeAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeAd.loadAD(adCount);
    }

    @Override
    public void addListener(ILanRenExpressAdListener listener) {
        super.addListener(listener);
        // A new list replaces providers at the end, so calling again rebuilds every wrapper and
        // media listener.
        List<ILanRenAdProvider> tempProviders = new ArrayList<>();
        if (adViews != null && !adViews.isEmpty()) {
            for (NativeExpressADView adView : adViews) {
                // Wrappers are added in adViews order; onADClosed depends on that to find a view's
                // provider by index. Unlike NativeExpressAd2Provider, no scene id is passed.
                tempProviders.add(new ExpressAdWrapper(adView, 1, listeners));
                adView.setMediaListener(new NativeExpressMediaListener() {
                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoInit ", 1);
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoLoading ", 1);
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                        AdLog.log("onVideoReady ", 1);
                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoStart ", 1);
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoStart ", 1);
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoStart ", 1);
                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                        AdLog.log("onVideoError ", 1);
                        if (taskListener != null) {
                            // A video error is reported to the load callback as a -302 load
                            // failure, not to the ad listener.
                            taskListener.onLoadFailed(NativeExpressAdProvider.this, -302, "广告视频播放失败", getDefaultPriority());
                        }
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoPageOpen ", 1);
                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoPageClose ", 1);
                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        AdLog.log("onVideoCached ", 1);
                    }
                });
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
        if (adViews != null && !adViews.isEmpty()) {
            if (adViews.get(0) != null) {
                String ecpm = adViews.get(0).getBoundData().getECPMLevel();
                AdLog.debug("ecpm = " + ecpm);
                if (!TextUtils.isEmpty(ecpm)) {
                    if (TextUtils.isDigitsOnly(adViews.get(0).getBoundData().getECPMLevel())) {
                        // Only the first view's bound data counts: a digits-only level such as
                        // "30" returns 30, while an empty or non-numeric value, or no views, fall
                        // back to the base class.
                        return Integer.parseInt(adViews.get(0).getBoundData().getECPMLevel());
                    }
                }
            }
        }
        return super.getLastEcpm();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdLog.log("onADClicked", getDefaultPriority());
        // The click is uploaded with the "native" type before the listener check, so it counts
        // even without a listener.
        AdLogUploader.upload(getPlacementId(), 1, "native", slotId, sourceId);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

        AdLog.log("onADClosed", getDefaultPriority());
        if (listeners.getListener() != null) {
            for (int i = 0; i < providers.size(); i++) {
                // Matching is by identity against adViews at the same index; no match means no
                // close is forwarded.
                if (adViews.get(i) == nativeExpressADView) {
                    listeners.getListener().onAdClose((IExpressProvider) providers.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdLog.log("onADExposure", getDefaultPriority());
        // The shared record is marked shown before the listener is checked.
        trackRecord.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        // Leaving the app and overlay changes are only written to the debug log.
        AdLog.debug("onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.log("onADLoaded", 1);
        // The record counts a load only for a non-empty list.
        trackRecord.setAdLoad(list != null && !list.isEmpty());
        if (list != null && !list.isEmpty()) {
            // The views are stored before the level update so getLastEcpm can read the first one.
            adViews = list;
            trackRecord.setLevel(String.valueOf(getLastEcpm()));
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            if(taskListener != null) {
                // A null or empty list is reported as failure code -11.
                taskListener.onLoadFailed(this,-11,"加载无效1",getDefaultPriority());
            }
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.debug("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        AdLog.debug("onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        // The error is recorded and passed to the load callback only; the ad listener is not told.
        trackRecord.setError(new LoadAdError(adError.getErrorCode(), adError.getErrorMsg()));
        AdLog.log("onNoAd " + adError.getErrorCode() + adError.getErrorMsg(), 1);
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), getDefaultPriority());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        AdLog.log("onRenderFail", getDefaultPriority());
        if (listeners.getListener() != null) {
            // Render failure goes to the ad listener as -302 with the priority appended, so
            // priority 1 gives text ending in "1".
            listeners.getListener().onAdError(new LoadAdError(-302, "广告播放失败" + getDefaultPriority()));
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Render success is only logged here; this class never forwards it to the listener.
        AdLog.log("onRenderSuccess", getDefaultPriority());
    }
}
