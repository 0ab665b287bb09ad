/*
 * Builds the single entry point for loading ads across several third-party ad SDKs. The
 * constructor turns on debug logging if asked and loads cached placements. It then initializes
 * each SDK whose LrAdConfig flag is on and whose entry class can be found, and hands this manager
 * to that network's registration call. The nine format loaders are created only after that, each
 * holding this manager. Every public load method builds a BaseLogManager request for the slot
 * (content alliance excepted) and forwards it, with the caller's listener, to the matching loader.
 */
package com.lantanex.platform;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fulishe.ad.client.PxConfigBuilder;
import com.fulishe.ad.client.PxSDK;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.lantanex.adManager.LrAdConfig;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenBannerAdListener;
import com.lantanex.adlistener.ILanRenContentAllianceAdListener;
import com.lantanex.adlistener.ILanRenDrawExpressAdListener;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.adlistener.ILanRenFullScreenAdListener;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.adlistener.ILanRenNativeAdListener;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.fulishe.FulisheRegistrar;
import com.lantanex.adapter.sigmob.SigmobAdHelper;
import com.lantanex.bytedance.AdBinder;
import com.lantanex.kuaishou.KuaishouRegistrar;
import com.lantanex.loader.AdLoader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.BannerLoader;
import com.lantanex.loader2.DrawExpressLoader;
import com.lantanex.loader2.ExpressLoader;
import com.lantanex.loader2.FullScreenLoader;
import com.lantanex.loader2.InterstitialLoader;
import com.lantanex.loader2.NativeLoader;
import com.lantanex.loader2.RewardLoader;
import com.lantanex.loader2.SplashLoader;
import com.lantanex.loader2.ContentAllianceLoader;
import com.lantanex.provider.ListenerRegistrar;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;
import com.lantanex.util.PrefStore;
import com.lantanex.util.StringUtils2;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.List;

public class AdManager implements AdListenerRegistry{

    /**
     * Held for the manager's lifetime: the constructor reads its per-network flags, debug switch
     * and OAID, and buildRequest reads its Application for device info.
     */
    public final LrAdConfig config;
    /**
     * One loader per ad format, assigned at the very end of the constructor, so all are non-null
     * once construction returns.
     */
    public final RewardLoader rewardLoader;
    public final SplashLoader splashLoader;
    public final BannerLoader bannerLoader;
    public final NativeLoader nativeLoader;
    public final DrawExpressLoader drawLoader;
    public final ContentAllianceLoader contentAllianceLoader;
    public final FullScreenLoader fullScreenLoader;
    public final InterstitialLoader interstitialLoader;
    public final ExpressLoader expressLoader;
    /**
     * Filled through addPlatform; getPlatforms returns this same list, not a copy, so changes made
     * through either are seen by both.
     */
    public List<AdLoader> platforms = new ArrayList<>();

    public List<AdLoader> getPlatforms() {
        return platforms;
    }

    @Override
    public void addPlatform(AdLoader platform) {
        platforms.add(platform);
    }

    public AdManager(LrAdConfig config, Context context) {
        this.config = config;
        // A false flag leaves AdLog's current debug setting untouched; it is only ever switched on
        // here.
        if (this.config.isDebug()) {
            AdLog.setDebug(true);
        }
        AdPositionCache.getInstance().loadPositions();
        String appId;
        // Each network block uses the same guard: the config flag must be on and the SDK class
        // must be present, so the SDK calls inside are reached only when that class can be loaded.
        if (config.isEnableAdnet() && CommonUtil.classExists("com.qq.e.comm.managers.GDTADManager")) {
            appId = PrefStore.getInstance().getString("", "");
            // An empty stored app id skips both SDK initialization and the registration call and
            // only logs an error; the remaining networks are still set up.
            if (!StringUtils2.isEmpty(appId)) {
                GDTADManager.getInstance().initWith(context, appId);
                {
                    // On Android P and later, WebView data directories cannot be shared between
                    // processes, so a process whose name differs from the package name gets its
                    // own suffix; this must happen before that process creates a WebView, and here
                    // it only runs when this network is enabled and has an app id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String processName = CommonUtil.getProcessName(context);
                        if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                            WebView.setDataDirectorySuffix(processName);
                        }
                    }

                }
                ListenerRegistrar.register(this);
                AdLog.log("");
            } else {
                AdLog.logError("", -1);
            }
        }

        // Same pattern as above; the SDK's debug mode follows config.isDebug().
        if (config.isEnableKuaiShou() && CommonUtil.classExists("com.kwad.sdk.api.KsAdSDK")) {
            appId = PrefStore.getInstance().getString("", "");
            if (!StringUtils2.isEmpty(appId)) {
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(config.isDebug())
                        .build());
                KuaishouRegistrar.register(this);
                AdLog.log("快手 init done");
            } else {
                AdLog.logError("", -1);
            }
        }

        // Same pattern again; the builder enables multi-process support and ties SDK debug mode to
        // the config.
        if (config.isEnablePangle() && CommonUtil.classExists("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            appId = PrefStore.getInstance().getString("", "");
            if (!StringUtils2.isEmpty(appId)) {
                TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView播放视频
                        .allowShowNotify(true) //允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //允许在锁屏场景展示广告落地页
                        .debug(config.isDebug())
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合

                        .supportMultiProcess(true) //支持多进程
                        .needClearTaskReset()
                        .build());
                AdBinder.attachDefaultListener(this);
                AdLog.log("穿山甲 init done  ");
            } else {
                AdLog.logError("", -1);
            }
        }

        // Needs two stored values, an app id and an app key; if either is empty nothing is
        // started.
        if (config.isEnableSigmob() && CommonUtil.classExists("com.sigmob.windad.WindAds")) {
            appId = PrefStore.getInstance().getString("", "");
            String appKey = PrefStore.getInstance().getString("", "");
            if (!StringUtils2.isEmpty(appId) && !StringUtils2.isEmpty(appKey)) {
                WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey, false));
                SigmobAdHelper.attachDefaultListener(this);
                AdLog.log("sigmob init done");
            } else {
                AdLog.logError("", -1);
            }
        }
        // Unlike the other networks, this block reads no stored credentials, so it runs whenever
        // the flag is on and the class exists.
        if (config.isEnablePX() && CommonUtil.classExists("com.fulishe.ad.client.PxConfigBuilder")) {
            // 初始化参数
            PxConfigBuilder builder = new PxConfigBuilder()
                    .withLog(true)
                    .enableMultiProcess(true);
            // 参数context必须是Application实例
            if (!(context instanceof Application)) {
                AdLog.logError("", -1);
            }
            PxSDK.init((Application)context, builder);
            // The OAID is passed only on Android Q and later and only when the config provides a
            // non-null value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && config.getOaid() != null)
                PxSDK.setOaid(context,config.getOaid());
            FulisheRegistrar.register(this);
            AdLog.log("px init done");
        }
        // Created after all the SDK blocks above have run, each given this manager.
        rewardLoader = new RewardLoader(this);
        splashLoader = new SplashLoader(this);
        bannerLoader = new BannerLoader(this);
        nativeLoader = new NativeLoader(this);
        drawLoader = new DrawExpressLoader(this);
        contentAllianceLoader = new ContentAllianceLoader(this);
        fullScreenLoader = new FullScreenLoader(this);
        interstitialLoader = new InterstitialLoader(this);
        expressLoader = new ExpressLoader(this);
    }

    public LrAdConfig getConfig() {
        return config;
    }

    /**
     * Builds a fresh log record for one load call: the slot id becomes the position id, the start
     * time is System.currentTimeMillis() as a decimal string (1234 ms becomes "1234"), and device
     * info comes from the config's Application.
     */
    public final BaseLogManager buildRequest(String slotId) {
        BaseLogManager request = new BaseLogManager();
        request.setPosId(slotId);
        request.setStartTime(String.valueOf(System.currentTimeMillis()));
        request.initDeviceInfo(config.getApplication());
        return request;
    }

    /**
     * Same record as the one-argument form, also marked as a template; in this class only
     * loadExpress calls it, so express loads are the only requests marked that way.
     */
    public final BaseLogManager buildRequest(String slotId, boolean getTemplate) {
        BaseLogManager request = new BaseLogManager();
        request.setPosId(slotId);
        request.setStartTime(String.valueOf(System.currentTimeMillis()));
        request.initDeviceInfo(config.getApplication());
        request.setTemplate(true);
        return request;
    }

    @Override
    public void loadBanner(Context context, String slotId, LrAdParam adParam,
                           ILanRenBannerAdListener listener) {
        bannerLoader.load(context, slotId, adParam, listener, buildRequest(slotId));
    }

    @Override
    public void loadBanner(Context context, String slotId, ILanRenBannerAdListener listener) {
        // The short overload passes null for adParam, leaving the loader to run without extra
        // parameters.
        bannerLoader.load(context, slotId, null, listener, buildRequest(slotId));
    }

    @Override
    public void loadContentAlliance(Context context, String slotId, ILanRenContentAllianceAdListener listener) {
        // The only load method that builds no BaseLogManager request; the loader gets just
        // context, slot id and listener.
        contentAllianceLoader.load(context, slotId, listener);
    }

    @Override
    public void loadDrawExpress(Context context, String slotId, LrAdParam adParam,
                                ILanRenDrawExpressAdListener listener) {
        drawLoader.load(context, slotId, adParam, listener, buildRequest(slotId));
    }

    @Override
    public void loadExpress(Context context, String slotId, LrAdParam adParam,
                            ILanRenExpressAdListener listener) {
        // Uses the template-marked request built by the two-argument buildRequest.
        expressLoader.load(context, slotId, adParam, listener, buildRequest(slotId,true));
    }

    @Override
    public void loadFullScreenVideo(Context context, String slotId, ILanRenFullScreenAdListener listener) {
        // Full-screen loads take no LrAdParam, so the loader gets context, slot, listener and
        // request only.
        fullScreenLoader.load(context, slotId, listener, buildRequest(slotId));
    }

    @Override
    public void loadInterstitial(Context context, String slotId, LrAdParam adParam,
                                 ILanRenInterstitialAdListener listener) {
        interstitialLoader.load(context, slotId, adParam, listener, buildRequest(slotId));
    }

    @Override
    public void loadNative(Context context, String slotId, LrAdParam adParam,
                           ILanRenNativeAdListener listener) {
        nativeLoader.load(context, slotId, adParam, listener, buildRequest(slotId));
    }


    @Override
    public void loadReward(Context context, String slotId, LrAdParam adParam,
                           ILanRenRewardAdListener listener) {
        rewardLoader.loadRewardAd(context, slotId, adParam, listener, buildRequest(slotId));
    }

    @Override
    public void loadReward(Context context, String slotId, ILanRenRewardAdListener listener) {
        // Passes null for adParam, as the short loadBanner does.
        rewardLoader.loadRewardAd(context, slotId, null, listener, buildRequest(slotId));
    }

    @Override
    public void loadSplash(Context container, String slotId, ViewGroup adContainer,
                           ILanRenSplashAdListener listener) {
        // The parameter named container is the Context; the ViewGroup that hosts the splash is
        // adContainer.
        splashLoader.loadSplashAd(container, slotId, adContainer, listener, buildRequest(slotId));
    }

    @Override
    public void loadSplash(Context container, String slotId, ILanRenSplashAdListener listener) {
        // Passes null for the host ViewGroup.
        splashLoader.loadSplashAd(container, slotId, null, listener, buildRequest(slotId));
    }
}
