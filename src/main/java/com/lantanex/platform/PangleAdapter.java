/*
 * Dispatches each AdLoader entry point to an ad class from com.lantanex.bytedance, built per call
 * from the placement, optional adParam and request, then started with attach(context, callback).
 * preloadAd and loadBannerAd have no such class and report failure at once with code -9 and
 * platform id 2, which equals getPlatform(). loadNativeAd is the only entry that picks its class
 * by placement.sceneId.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.bytedance.BannerExpressAd;
import com.lantanex.bytedance.FullScreenVideoAd;
import com.lantanex.bytedance.NativeExpressAd;
import com.lantanex.bytedance.DrawExpressAd;
import com.lantanex.bytedance.ExpressInteractionAd;
import com.lantanex.bytedance.InterstitialVideoAd;
import com.lantanex.bytedance.RewardVideoAd;
import com.lantanex.bytedance.SplashAd;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader.AdLoader;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;

public class PangleAdapter implements AdLoader {

    @Override
    public void showAd(Context context, AdPositionCache.PlacementConfig placement, ViewGroup adContainer, AdLoadCallback callback, BaseLogManager request) {
            // adContainer is not passed on; the splash ad gets only placement, request, context
            // and callback.
            showSplash(context, placement, callback, request);
    }

    @Override
    public void loadAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Draw-express loads keep adParam and pass it to DrawExpressAd.
        new DrawExpressAd(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void preloadAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback) {
        // Fails synchronously with no SDK call.
        callback.onLoadFailed(null, -9, "穿山甲不支持ContentAllianceAd", 2);
    }

    @Override
    public void requestAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        // This entry has no adParam, so FullScreenVideoAd is built from placement and request.
        new FullScreenVideoAd(placement, request).attach(context, callback);
    }

    @Override
    public void loadRewardVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // adParam is accepted but not given to RewardVideoAd.
        new RewardVideoAd(placement, request).attach(context, callback);
    }

    public void showSplash(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        SplashAd splashAd = new SplashAd(placement, request);
        splashAd.attach(context, callback);
    }

    @Override
    public void loadFullScreenVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // BannerExpressAd receives adParam, unlike the reward and full-screen classes above.
        new BannerExpressAd(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void loadNativeAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Scenes 13 and 14 use InterstitialVideoAd; any other id, including zero or unknown
        // values, uses ExpressInteractionAd, so this entry always starts a load.
        switch (placement.sceneId) {
            case 13:
            case 14:
                new InterstitialVideoAd(placement, adParam, request).attach(context, callback);
                break;
            default:
                new ExpressInteractionAd(placement, adParam, request).attach(context, callback);
        }
    }

    @Override
    public void loadBannerAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Fails on the calling thread before any SDK call.
        callback.onLoadFailed(null, -9, "穿山甲不支持NativeAd", 2);
    }

    @Override
    public void loadInterstitialAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // NativeExpressAd takes the context in its constructor and again in attach.
        new NativeExpressAd(context, placement, adParam, request).attach(context, callback);
    }

    @Override
    public int getPlatform() {
        return 2;
    }
}
