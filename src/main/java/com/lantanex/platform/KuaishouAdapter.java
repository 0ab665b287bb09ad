/*
 * Routes each AdLoader entry point to a Kuaishou adapter class that is created fresh per call and
 * started with attach(context, callback). Only two paths fail at once through onLoadFailed with
 * code -9 and platform id 3: loadFullScreenVideo always, and loadNativeAd for any scene other than
 * 13 or 14. loadNativeAd is the only entry that looks at placement.sceneId.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.kuaishou.ContentAllianceAdapter;
import com.lantanex.kuaishou.DrawExpressAdapter;
import com.lantanex.kuaishou.FeedExpressAdapter;
import com.lantanex.kuaishou.FullScreenVideoAdapter;
import com.lantanex.kuaishou.KuaishouInterstitialAd;
import com.lantanex.kuaishou.KuaishouNativeAd;
import com.lantanex.kuaishou.KuaishouRewardAd;
import com.lantanex.kuaishou.KuaishouSplashAd;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader.AdLoader;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;

public class KuaishouAdapter implements AdLoader {

    @Override
    public void showAd(Context context, AdPositionCache.PlacementConfig placement, ViewGroup adContainer, AdLoadCallback callback, BaseLogManager request) {
        showSplash(context, placement, callback, request);
    }

    @Override
    public void loadAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        new DrawExpressAdapter(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void preloadAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback) {
        // ContentAllianceAdapter is built without a request because preloadAd receives none.
        new ContentAllianceAdapter(placement).attach(context, callback);
    }

    @Override
    public void requestAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        // This entry has no adParam, so FullScreenVideoAdapter gets placement and request only.
        new FullScreenVideoAdapter(placement, request).attach(context, callback);
    }

    @Override
    public void loadRewardVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // adParam is accepted but not passed to the reward adapter.
        new KuaishouRewardAd(placement, request).attach(context, callback);
    }

    public void showSplash(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        // Public but not part of AdLoader; showAd is its only caller here.
        KuaishouSplashAd kuaishouSplashAd = new KuaishouSplashAd(placement, request);
        kuaishouSplashAd.attach(context, callback);
    }

    @Override
    public void loadFullScreenVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Fails synchronously with no SDK call, whatever the placement.
        callback.onLoadFailed(null, -9, "", 3);
    }

    @Override
    public void loadNativeAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Scenes 13 and 14 load KuaishouInterstitialAd; every other scene fails at once, so a
        // default or unknown scene id never reaches the SDK.
        switch (placement.sceneId) {
            case 13:
            case 14:
                new KuaishouInterstitialAd(placement, request).attach(context, callback);
                break;
            default:
                callback.onLoadFailed(null,-9,"快手不支持插屏广告",3);
        }

    }


    @Override
    public void loadBannerAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        new KuaishouNativeAd(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void loadInterstitialAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // FeedExpressAdapter gets the context twice, in its constructor and in attach.
        new FeedExpressAdapter(context, placement, adParam, request).attach(context, callback);
    }

    @Override
    public int getPlatform() {
        return 3;
    }
}
