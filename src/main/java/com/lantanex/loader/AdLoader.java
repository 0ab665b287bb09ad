/*
 * Declares what each ad-network loader must provide: preloading, requesting, one loader per ad
 * format (reward video, full-screen video, native, banner, interstitial), a generic load, showing
 * into a container, and reporting which platform it serves. Results go back through the
 * AdLoadCallback passed to each call. Every load, request and show method except preloadAd also
 * takes a BaseLogManager, so the loader can record errors and outcomes into that session's upload
 * log.
 */
package com.lantanex.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;

public interface AdLoader {
    /**
     * 预加载广告
     */
    void preloadAd(Context context, AdPositionCache.PlacementConfig config, AdLoadCallback callback);

    /**
     * 加载广告
     */
    void requestAd(Context context, AdPositionCache.PlacementConfig config, AdLoadCallback callback, BaseLogManager logManager);

    //激励视频广告加载
    void loadRewardVideo(Context activity, AdPositionCache.PlacementConfig adConfig,
                         LrAdParam lrAdParam, AdLoadCallback callback, BaseLogManager logManager);

    //全屏视频广告加载
    void loadFullScreenVideo(Context activity, AdPositionCache.PlacementConfig adConfig,
                             LrAdParam lrAdParam, AdLoadCallback callback, BaseLogManager logManager);

    //信息流广告加载
    void loadNativeAd(Context activity, AdPositionCache.PlacementConfig adConfig,
                      LrAdParam lrAdParam, AdLoadCallback callback, BaseLogManager logManager);

    //Banner广告加载
    void loadBannerAd(Context activity, AdPositionCache.PlacementConfig adConfig,
                      LrAdParam lrAdParam, AdLoadCallback callback, BaseLogManager logManager);

    //插屏广告加载
    void loadInterstitialAd(Context activity, AdPositionCache.PlacementConfig adConfig,
                            LrAdParam lrAdParam, AdLoadCallback callback, BaseLogManager logManager);

    /**
     * Format-neutral load entry that takes the same arguments as the format-specific loaders
     * above.
     */
    void loadAd(Context context, AdPositionCache.PlacementConfig config, LrAdParam lrAdParam,
                AdLoadCallback callback, BaseLogManager logManager);

    /**
     * Shows into the caller's ViewGroup; unlike the load methods it takes no LrAdParam.
     */
    void showAd(Context context, AdPositionCache.PlacementConfig config, ViewGroup container, AdLoadCallback callback, BaseLogManager logManager);

    /**
     * Integer platform code; the wrappers in this package switch on the same kind of int.
     */
    int getPlatform();
}
