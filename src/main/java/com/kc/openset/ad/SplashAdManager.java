/*
 * Loads splash ads through FoxSDK's native splash holder. init hands FoxSDK the application,
 * advertiser id and secret. loadSplashAd wraps the container, ids and both listeners in a
 * SplashLoadListener, tracks a request event, then starts the load with that listener receiving
 * the result.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.lechuan.midunovel.view.FoxSDK;
import com.lechuan.midunovel.view.holder.FoxNativeAdHelper;
import com.lechuan.midunovel.view.holder.FoxNativeSplashHolder;

public class SplashAdManager {

    public static SplashAdManager instance;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void init(Application application, String advId, String appSecret) {
        FoxSDK.init(application, advId, appSecret);
    }


    public void loadSplashAd(final Activity activity, final String appId, final String adId, final String codeId, final ViewGroup viewGroup, final OSETListener listener, final SDKErrorListener errorListener) {
        FoxNativeSplashHolder loader = FoxNativeAdHelper.getNativeSplashHolder();
        FoxNativeSplashHolder.LoadSplashAdListener splashAdListener = new SplashLoadListener(this, viewGroup, activity, adId, appId, listener, errorListener);

        // codeId must be a decimal integer slot id, e.g. "1234" gives 1234. Otherwise parseInt
        // throws NumberFormatException before the request is tracked or any load begins.
        int foxSplashSlotId = Integer.parseInt(codeId);

        HttpClient.trackEvent("http://track.adsdk.example/track/event/request", activity, adId, appId, 0, "tuia");

        // 调用加载开屏广告方法
        loader.loadSplashAd(foxSplashSlotId, "a", splashAdListener);
    }

}
