/*
 * Loads a Kuaishou splash screen ad for a placement and serves as both its load listener and its
 * interaction listener. attach runs the base attach, tags the event record with level and
 * platform, then starts the load. onSplashScreenAdLoad wraps the ad with this task and notifies
 * the AdLoadCallback. Show, click, skip, end and show-error events update the record and are
 * forwarded to the single splash listener held in listeners.
 */
package com.lantanex.kuaishou;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.SplashAdWrapper;
import com.lantanex.util.AdLog;

public class KuaishouSplashAd extends AdTask<ILanRenSplashAdListener> implements KsSplashScreenAd.SplashScreenAdInteractionListener, KsLoadManager.SplashScreenAdListener {

    public final AdEventRecord reporter;

    public KuaishouSplashAd(PlacementConfig placementConfig, BaseLogManager baseLogManager) {
        super(placementConfig);
        // Only the record is fetched here; level and platform are set in attach.
        reporter = baseLogManager.getSplashAds().getOrCreateRecord(getPlacementId());
        Log.d("splashAdLog", "ks splashAdLog是否为空 = " + (reporter != null));
    }

    @Override
    public void attach(Context context, AdLoadCallback adLoadCallback) {
        super.attach(context, adLoadCallback);
        Log.d("splashAdLog", "ks splashAdLog是否为空 = " + (reporter != null));
        // The level records the last eCPM, as text, at attach time.
        reporter.setLevel(String.valueOf(getLastEcpm()));
        reporter.setPlatform(3);
        try {
            // A non-numeric placement id throws here and goes to the catch.
            KsScene scene = new KsScene.Builder(Long.parseLong(getPlacementId())).build();
            KuaishouSdk.getLoadManager(context).loadSplashScreenAd(scene, this);
        } catch (Exception e) {
            // When the callback is null, the failure is neither recorded nor reported.
            if (adLoadCallback != null) {
                reporter.setError(new LoadAdError(-3, ""));
                adLoadCallback.onLoadFailed(this, -3, "", getDefaultPriority());
            }
        }
    }

    @Override
    public void addListener(ILanRenSplashAdListener iLanRenSplashAdListener) {
        listeners.set(iLanRenSplashAdListener);
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    /**
     * 获取 平台默认优先级
     */
    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onAdClicked() {
        AdLog.log("onAdClicked");
        reporter.setAdClicked(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onAdShowEnd() {
        AdLog.log("onAdShowEnd");
        reporter.setAdClosed(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        AdLog.log("onAdShowError");
        reporter.setError(new LoadAdError(code, extra));
        if (listeners.getListener() != null) {
            // The listener gets -302 with an empty message, while the record keeps the SDK's code
            // and extra text.
            listeners.getListener().onAdError(new LoadAdError(-302, ""));
        }
    }

    @Override
    public void onAdShowStart() {
        AdLog.log("onAdShowStart");
        reporter.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onError(int code, String msg) {
        reporter.setError(new LoadAdError(code, msg));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, code, msg, getDefaultPriority());
        }
    }

    @Override
    public void onRequestResult(int i) {
        AdLog.log("onRequestResult ： " + i);
    }

    @Override
    public void onSkippedAd() {
        reporter.setAdSkip(true);
        AdLog.log("onSkippedAd");
        if (listeners.getListener() != null) {
            // An SDK skip is forwarded as onAdClickSkip.
            listeners.getListener().onAdClickSkip();
        }
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        reporter.setAdLoad(ksSplashScreenAd != null);
        if (ksSplashScreenAd == null) {
            // A null ad goes through onError with -1, so it is recorded and reported like an SDK
            // error.
            onError(-1, "splash ad is null");
            return;
        }
        // The wrapper receives this task, which implements the splash interaction callbacks above,
        // along with the default priority 3.
        provider = new SplashAdWrapper<>(ksSplashScreenAd, this, getDefaultPriority());
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }
}
