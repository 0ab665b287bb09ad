/*
 * Requests up to three Kuaishou native ads for a placement and turns them into wrappers for the
 * caller. The constructor clamps the ad count and chooses the width and height. attach builds the
 * scene and starts the load, and onNativeAdLoad stores the returned list and notifies the
 * AdLoadCallback. Wrappers are built only in addListener, so the list must have arrived by then or
 * providers ends up empty. Each wrapper shares the listener holder, the event record and the two
 * log-manager ids.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.NativeAdWrapper;
import com.lantanex.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends AdTask implements KsLoadManager.NativeAdListener {

    public final AdRecord reporter;
    public final String sourceId;
    public final String slotId;

    public List<KsNativeAd> nativeAds;

    public final int adCount;
    public final int width;
    public final int height;

    public KuaishouNativeAd(PlacementConfig placementConfig, LrAdParam adParam, BaseLogManager baseLogManager) {
        super(placementConfig);

        reporter = baseLogManager.getNativeAds().getOrCreateRecord(getPlacementId());
        reporter.setPlatform(3);
        // The level is recorded as the last eCPM, as text, at construction time.
        reporter.setLevel(String.valueOf(getLastEcpm()));

        //广告数量
        if (adParam.getCount() > 3 || adParam.getCount() <= 0) {
            adCount = 3;
        } else {
            adCount = adParam.getCount();
        }

        // A width of -1 means no width; attach then leaves width unset on the builder.
        width = adParam.getWidth() > 0 ? adParam.getWidth() : -1;

        // A height that is not positive becomes 400.
        height = adParam.getHeight() > 0 ? adParam.getHeight() : 400;// 广告高度

        sourceId = baseLogManager.getPosId();
        slotId = baseLogManager.getAppKey();
    }

    @Override
    public void attach(Context context, AdLoadCallback adLoadCallback) {
        this.context = context;
        this.taskListener = adLoadCallback;
        try {
            // A non-numeric placement id throws here and is reported as -3 in the catch.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(getPlacementId())).height(height).adNum(adCount);
            if (width > 0) {
                builder.width(width);
            }
            KsScene scene = builder.build();
            KuaishouSdk.getLoadManager(context).loadNativeAd(scene, this);
        } catch (Exception e) {
            reporter.setError(new LoadAdError(-3, ""));
            if (adLoadCallback != null) {
                adLoadCallback.onLoadFailed(this, -3, "", getDefaultPriority());
            }
        }
    }

    @Override
    public void addListener(ILanRenAdListener iLanRenAdListener) {
        // The base registration runs first; if no ads have loaded yet, providers becomes an empty
        // list.
        super.addListener(iLanRenAdListener);
        List<NativeAdWrapper> wrappers = new ArrayList<>();
        if (nativeAds != null && !nativeAds.isEmpty()) {
            for (KsNativeAd nativeAd : nativeAds) {
                NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd, listeners, reporter, sourceId, slotId);
                wrappers.add(wrapper);
            }
            // The record count is the number of loaded ads, and it is set only when the list is
            // non-empty.
            reporter.setAdCount(nativeAds.size());
        }
        // providers is replaced on each call, so a second call builds a fresh set of wrappers.
        providers = wrappers;
    }

    @Override
    public void release() {
        super.release();
        if (nativeAds != null && !nativeAds.isEmpty()) {
            for (KsNativeAd nativeAd : nativeAds) {
            }
            nativeAds = null;
        }
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onError(int code, String msg) {
        reporter.setError(new LoadAdError(code, msg));
        // This relies on attach having set taskListener before the SDK reports an error.
        taskListener.onLoadFailed(this, code, msg, getDefaultPriority());
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        AdLog.log("onNativeAdLoad");
        // The load flag is true only when at least one ad came back.
        reporter.setAdLoad(list != null && !list.isEmpty());
        if (list != null && !list.isEmpty()) {
            this.nativeAds = list;
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            // A null or empty list reports -11.
            reporter.setError(new LoadAdError(-11, ""));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -11, "", getDefaultPriority());
            }
        }
    }

}
