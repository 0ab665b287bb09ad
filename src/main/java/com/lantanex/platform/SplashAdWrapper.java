/*
 * Wraps one loaded splash ad from any supported network behind ISplashProvider and puts it on
 * screen in a container the caller supplies. The int platform code picks the class that ad is cast
 * to, so it must match the real object. The listener field is used only by platform 3, whose SDK
 * needs it to build the splash view.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fulishe.ad.client.PxSplash;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lantanex.adSource.ISplashProvider;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

public class SplashAdWrapper<T> implements ISplashProvider {
    /**
     * 平台方
     */
    public final int platform;
    /**
     * 开屏的实体类
     */
    public T ad;

    public KsSplashScreenAd.SplashScreenAdInteractionListener listener;

    public SplashAdWrapper(T ad, int platform) {
        this.ad = ad;
        this.platform = platform;
    }

    public SplashAdWrapper(T ad, KsSplashScreenAd.SplashScreenAdInteractionListener listener, int platform) {
        this.ad = ad;
        this.listener = listener;
        this.platform = platform;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Platforms 2 and 3 get a View from the SDK, make it fill the container and replace any
        // existing children. Platform 1 clears the container and lets the SDK draw into it.
        // Platforms 5 and 4 hand over the container without clearing it.
        switch (platform) {
            case 2:
                TTSplashAd ttSplashAd = (TTSplashAd) ad;
                View ttView = ttSplashAd.getSplashView();
                ttView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.removeAllViews();
                container.addView(ttView);
                break;
            case 1:
                SplashAD gdtSplashAd = (SplashAD) ad;
                container.removeAllViews();
                gdtSplashAd.showAd(container);
                break;
            case 5:
                PxSplash pxSplashAd = (PxSplash) ad;
                pxSplashAd.showAd(container);
                break;
            case 4:
                WindSplashAD windSplashAD = (WindSplashAD) ad;
                windSplashAD.showAd(container);
                break;
            case 3:
                KsSplashScreenAd ksSplashScreenAd = (KsSplashScreenAd) ad;
                View ksView = ksSplashScreenAd.getView(activity, listener);
                ksView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.removeAllViews();
                container.addView(ksView);
                break;
        }
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public void destroy() {
        // Only platform 5 is asked to release itself; for every other code the reference is
        // dropped, so show must not follow destroy.
        if (platform == 5) {
            PxSplash pxSplashAd = (PxSplash) ad;
            pxSplashAd.onDestroy();
        } else {
            ad = null;
        }
    }
}
