/*
 * Wraps the ad SDK for one app. It initialises the SDK, checks the SDK's file provider, and starts
 * loads for splash, banner, interstitial, interstitial video, reward video and native express ads.
 * Each load sends a request event with its own type code from 0 to 5, and hands the SDK a listener
 * that carries the activity, the ids and the caller's callbacks. The interstitial and reward video
 * objects are kept in fields, so later show calls and the listeners can reach them. A new load of
 * the same kind replaces the stored object.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DisplayUtil;
import com.kc.openset.util.LogUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.GDTFileProvider;
import com.qq.e.comm.managers.GDTADManager;

import java.io.File;

public class GdtAdHelper {

    /**
     * Set by loadRewardVideoAD and read by showRewardVideoAD. It is null until a reward load has
     * started.
     */
    public RewardVideoAD rewardVideoAD;

    /**
     * Shared by loadInterstitialAD and loadInterstitialVideoAD, so whichever ran last owns it. The
     * listeners and tasks reach it through getInterstitialAD to show the ad.
     */
    public UnifiedInterstitialAD interstitialAD;

    /**
     * Created lazily by getInstance. The listeners keep the helper they were built with rather
     * than reading this field.
     */
    public static GdtAdHelper instance;

    public static UnifiedInterstitialAD getInterstitialAD(GdtAdHelper helper) {
        return helper.interstitialAD;
    }

    public static RewardVideoAD getRewardVideoAD(GdtAdHelper helper) {
        return helper.rewardVideoAD;
    }

    public static void applyNativeMediaListener(GdtAdHelper helper, Activity activity, NativeExpressADView
            nativeExpressADView, OSETInformationListener listener) {
        helper.setNativeMediaListener(activity, nativeExpressADView, listener);
    }

    public static GdtAdHelper getInstance() {
        if (instance == null) {
            instance = new GdtAdHelper();
        }
        return instance;
    }
    /**
     * Returns false if building a URI for the file under the authority packageName +
     * ".gdt.fileprovider" throws any exception. The exception is only logged.
     */
    public boolean checkFileProvider(Context context,File file) {
        try {
            GDTFileProvider.getUriForFile(context, context.getPackageName() + ".gdt.fileprovider", file);
        } catch (Exception e) {
            LogUtil.error("initError", "请检查广点通需要配置的fileprovider是否正确");
            return false;
        }
        return true;
    }

    /**
     * The request event goes out before the SplashAD is created. SplashListener then gets slotId
     * in its appId slot and handles load, present, click, dismiss and failure.
     */
    public void loadSplashAD(Activity activity, String slotId, String codeId, ViewGroup
            container, String appId, String posId, OSETListener listener, SDKErrorListener
            errorListener) {

        HttpClient.trackEvent("http://collector.example/track/event/request", activity, codeId,
                slotId, 0, "guangdiantong");
        SplashAD splashAD = new SplashAD(activity, posId, new
                SplashListener(this,activity,codeId,slotId,listener,errorListener),
                2000);
        splashAD.fetchAndShowIn(container);
    }


    public void initSdk(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
        LogUtil.info("osetInit", "初始化广点通完成");
    }

    /**
     * The view is created and its load started before the activity check. So a null, destroyed or
     * finishing activity still gets a request event and an SDK load, but the view is never added
     * to the container, and the caller's error listener is called instead.
     */
    public void loadBannerAD(Activity activity, String slotId, String codeId, ViewGroup
            container, String appId, String posId, OSETListener listener, SDKErrorListener
            errorListener) {
        final UnifiedBannerView bannerView = new UnifiedBannerView(activity, posId, new
                BannerListener(this,activity,codeId,slotId,errorListener,listener));
        HttpClient.trackEvent("http://collector.example/track/event/request", activity, codeId,
                slotId, 1, "guangdiantong");
        bannerView.loadAD();
        // 设置广告轮播时间
        bannerView .setRefresh(0);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            errorListener.onerror();
            return;
        }
        container.addView(bannerView);
    }


    /**
     * Stores a new interstitial in the shared field and loads it. InterstitialListener shows the
     * ad as soon as the SDK reports it received.
     */
    public void loadInterstitialAD(Activity activity, String slotId, String codeId, String appId,
                                   String posId, OSETListener listener, SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://collector.example/track/event/request", activity, codeId,
                slotId, 2, "guangdiantong");
        interstitialAD = new UnifiedInterstitialAD(activity, posId, new
                InterstitialListener(this,activity,errorListener,codeId,slotId,listener));
        interstitialAD.loadAD();
    }

    /**
     * Shows whichever interstitial the last load stored. It needs a prior load, because the field
     * starts null.
     */
    public void showInterstitialAD(Activity activity) {
        interstitialAD.showFullScreenAD(activity);
    }

    /**
     * mode decides whether the ad shows on receipt (0) or is only reported as loaded;
     * InterstitialVideoLoadTask makes that choice. The media listener and the video option, with
     * autoplay sound on, are set before loadFullScreenAD is called.
     */
    public void loadInterstitialVideoAD(Activity activity, String slotId, String uid, String
            appId, String posId, int mode, OSETVideoListener listener, SDKErrorListener
            errorListener) {

        interstitialAD = new
                UnifiedInterstitialAD(activity, appId, new InterstitialVideoListener(this,activity,
                errorListener,slotId,posId,mode,listener));
          VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
         interstitialAD.setMediaListener(new VideoMediaListener(this,activity,listener));
         interstitialAD.setVideoOption(videoOption);
         HttpClient.trackEvent("http://collector.example/track/event/request", activity, slotId,
                posId, 3, "guangdiantong");
         interstitialAD.loadFullScreenAD();
    }

    /**
     * The ad is stored before loading so that showRewardVideoAD can reach it. isPangolin and mode
     * are passed through to RewardVideoListener.
     */
    public void loadRewardVideoAD(Activity activity, boolean isPangolin, String slotId,String
            codeId, String uid, String posId, int mode, OSETVideoListener
            listener, SDKErrorListener errorListener) {
        rewardVideoAD = new RewardVideoAD(activity, uid, new
                RewardVideoListener(this,
                activity, errorListener, slotId, posId, mode, listener
                ,isPangolin));
        HttpClient.trackEvent("http://collector.example/track/event/request", activity,
                slotId, posId, 4, "guangdiantong");
        rewardVideoAD.loadAD();
    }

    public void showRewardVideoAD() {
        rewardVideoAD.showAD();
    }


    /**
     * Sizes go through DisplayUtil.dpToPx, and a raw size of 0 means wrap content. For example,
     * 300 x 0 becomes dpToPx(300) wide and WRAP_CONTENT high. Videos autoplay muted on Wi-Fi only,
     * and num ads are requested in one load.
     */
    public void loadNativeExpressAD(Activity activity, String ad_code, String uid, int
            natWidth, int natHeight, int num, String slotId, String appId,
                                    OSETInformationListener listener, SDKErrorListener
                                            errorListener) {
        int width = natWidth;
        int height = natHeight;
        width = DisplayUtil.dpToPx(activity, width);
        height = DisplayUtil.dpToPx(activity, height);
        if (natWidth == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (natHeight == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ADSize size = new ADSize(width, height);
        NativeExpressAD mADManager = new NativeExpressAD(activity, size, appId, new
                NativeExpressListener(this,activity,errorListener,listener,uid,ad_code));
        mADManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        HttpClient.trackEvent("http://collector.example/track/event/request", activity, uid,
                ad_code, 5, "guangdiantong");
        mADManager.loadAD(num);
    }

    /**
     * Attaches a NativeMediaListener, so a video error from this view reaches the caller's
     * onVideoPlayError.
     */
    public final void setNativeMediaListener(Activity activity,NativeExpressADView
            nativeExpressADView, OSETInformationListener listener) {
        nativeExpressADView.setMediaListener(new
                NativeMediaListener(this,activity,listener));
    }

}
