/*
 * Serves three AdLoader entry points through the adapter classes in com.lantanex.adapter.sigmob:
 * showAd, requestAd and loadRewardVideo. The other six report failure at once through onLoadFailed
 * with code -9 and platform id 4, which matches getPlatform(). Each supported call builds a new
 * adapter from placement and request. No path reads placement.sceneId.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adapter.sigmob.SigmobInterstitialAdapter;
import com.lantanex.adapter.sigmob.SigmobRewardAdapter;
import com.lantanex.adapter.sigmob.SigmobSplashAdapter;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader.AdLoader;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;

public class SigmobAdapter implements AdLoader {

    @Override
    public void showAd(Context context, AdPositionCache.PlacementConfig placement, ViewGroup adContainer, AdLoadCallback callback, BaseLogManager request) {
        // Unlike the other adapters in this package, showAd here forwards adContainer and calls
        // loadSplash instead of attach; there is no separate showSplash method.
        new SigmobSplashAdapter(placement, request).loadSplash(context, adContainer, callback);
    }

    @Override
    public void loadAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Fails synchronously with no SDK call, whatever the placement.
        callback.onLoadFailed(null, -9, "SIGMOB不支持Draw信息流", 4);
    }

    @Override
    public void preloadAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback) {
        callback.onLoadFailed(null, -9, "SIGMOB不支持ContentAllianceAD", 4);
    }

    @Override
    public void requestAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        // The interstitial adapter's second constructor argument is null because requestAd
        // receives no adParam.
        new SigmobInterstitialAdapter(placement, null, request).attach(context, callback);
    }

    @Override
    public void loadRewardVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // adParam is accepted but not passed to the reward adapter.
        new SigmobRewardAdapter(placement, request).attach(context, callback);
    }

    @Override
    public void loadFullScreenVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "SIGMOB不支持bannerAd", 4);
    }

    @Override
    public void loadNativeAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "SIGMOB不支持插屏广告", 4);
    }

    @Override
    public void loadBannerAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "SIGMOB不支持自渲染信息流", 4);
    }

    @Override
    public void loadInterstitialAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "SIGMOB不支持信息流", 4);
    }

    @Override
    public int getPlatform() {
        return 4;
    }
}
