/*
 * Connects four AdLoader entry points to the adapter classes in com.lantanex.adapter.fulishe:
 * showAd (through showSplash), loadRewardVideo, loadFullScreenVideo and loadBannerAd. Every other
 * entry point calls onLoadFailed at once with code -9 and platform id 5, matching getPlatform(),
 * and makes no SDK call. No path reads placement.sceneId, so each entry always behaves the same
 * way whatever the scene.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adapter.fulishe.FulisheBannerAdapter;
import com.lantanex.adapter.fulishe.FulisheNativeAdapter;
import com.lantanex.adapter.fulishe.FulisheRewardAdapter;
import com.lantanex.adapter.fulishe.FulisheSplashAdapter;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader.AdLoader;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.logmanager.BaseLogManager;

public class PxAdapter implements AdLoader {

    @Override
    public void showAd(Context context, AdPositionCache.PlacementConfig placement, ViewGroup adContainer, AdLoadCallback callback, BaseLogManager request) {
        // adContainer is dropped; the splash adapter is built from placement and request only.
        showSplash(context, placement, callback, request);
    }

    @Override
    public void loadAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Fails on the calling thread, before any SDK call.
        callback.onLoadFailed(null, -9, "PX不支持Draw信息流", 5);
    }

    @Override
    public void preloadAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback) {
        callback.onLoadFailed(null, -9, "PX不支持ContentAllianceAd", 5);
    }

    @Override
    public void requestAd(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "PX不支持全屏广告", 5);
    }

    @Override
    public void loadRewardVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // adParam is accepted but not passed to the reward adapter.
        new FulisheRewardAdapter(placement, request).attach(context, callback);
    }

    public void showSplash(Context context, AdPositionCache.PlacementConfig placement, AdLoadCallback callback, BaseLogManager request) {
        // Public but outside AdLoader; showAd is its only caller here.
        FulisheSplashAdapter splashAdapter = new FulisheSplashAdapter(placement, request);
        splashAdapter.attach(context, callback);
    }

    @Override
    public void loadFullScreenVideo(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // Only placement and request reach FulisheBannerAdapter; adParam is dropped.
        new FulisheBannerAdapter(placement, request).attach(context, callback);
    }

    @Override
    public void loadNativeAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "PX不支持插屏广告", 5);
    }

    @Override
    public void loadBannerAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        // FulisheNativeAdapter is the only adapter in this class that receives adParam.
        new FulisheNativeAdapter(placement, adParam, request).attach(context, callback);
    }

    @Override
    public void loadInterstitialAd(Context context, AdPositionCache.PlacementConfig placement, LrAdParam adParam, AdLoadCallback callback, BaseLogManager request) {
        callback.onLoadFailed(null, -9, "PX不支持信息流", 5);
    }

    @Override
    public int getPlatform() {
        return 5;
    }
}
