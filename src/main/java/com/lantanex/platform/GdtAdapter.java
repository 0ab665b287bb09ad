/*
 * Maps each AdLoader entry point to a GDT adapter class. Each supported call builds a new adapter
 * from the placement and request (and adParam where used) and starts it with attach(context,
 * callback). Entries with no counterpart call callback.onLoadFailed at once with code -9 and
 * platform id 1, the value getPlatform returns. Three entries choose between two adapter classes
 * by placement.sceneId.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader.AdLoader;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.provider.BannerAdProvider;
import com.lantanex.provider.UnifiedInterstitialAdapter;
import com.lantanex.provider.NativeUnifiedAdapter;
import com.lantanex.provider.ExpressInterstitialAdapter;
import com.lantanex.provider.RewardVideoAdapter;
import com.lantanex.provider.ExpressRewardVideoAdapter;
import com.lantanex.provider.SplashAdapter;
import com.lantanex.provider.NativeExpressAd2Provider;
import com.lantanex.provider.NativeExpressAdProvider;

public class GdtAdapter implements AdLoader {

    @Override
    public void showAd(Context context, AdPositionCache.PlacementConfig placement, ViewGroup adContainer, AdLoadCallback callback, BaseLogManager request) {
        showSplash(context, placement, callback, request);
    }

    @Override
    public void loadAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Fails on the calling thread before any SDK call, so the caller's callback fires before
        // this method returns.
        callback.onLoadFailed(null, -9, "", 1);
    }

    @Override
    public void preloadAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback) {
        callback.onLoadFailed(null, -9, "GDT不支持ContentAllianceAd", 1);
    }

    @Override
    public void requestAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "GDT不支持全屏广告", 1);
    }

    @Override
    public void loadRewardVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        if (placement.sceneId == 12)
            new ExpressRewardVideoAdapter(placement, request).attach(context, callback);
        else
            new RewardVideoAdapter(placement, request).attach(context, callback);
    }

    /**
     * Not an AdLoader override; showAd is its only caller in this class.
     */
    public void showSplash(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        new SplashAdapter(placement, request).attach(context, callback);
    }

    @Override
    public void loadFullScreenVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // adParam is dropped here; BannerAdProvider is built from placement and request only.
        new BannerAdProvider(placement, request).attach(context, callback);
    }

    @Override
    public void loadNativeAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Scenes 13 and 14 share the express interstitial adapter and any other scene goes to
        // NativeUnifiedAdapter, so this entry never fails here.
        switch (placement.sceneId) {
            case 13:
            case 14:
                new ExpressInterstitialAdapter(placement, adParam, request).attach(context, callback);
                break;
            default:
                new NativeUnifiedAdapter(placement, adParam, request).attach(context, callback);
        }
    }

    @Override
    public void loadBannerAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        new UnifiedInterstitialAdapter(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void loadInterstitialAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Scene 11 picks NativeExpressAd2Provider and any other picks NativeExpressAdProvider;
        // both take the context in their constructor as well as in attach.
        if (placement.sceneId == 11)
            new NativeExpressAd2Provider(context, placement, adParam, request).attach(context, callback);
        else
            new NativeExpressAdProvider(context, placement, adParam, request).attach(context, callback);
    }

    @Override
    public int getPlatform() {
        return 1;
    }
}
