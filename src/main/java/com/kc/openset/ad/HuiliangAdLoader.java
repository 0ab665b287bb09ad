/*
 * Starts splash, banner, interstitial and rewarded-video requests through the Mintegral SDK. Each
 * SDK handler is wired to a callback from this package that later reports results and calls the
 * caller's listeners. Each load method sends a request event with an ad-type code (0 splash, 1
 * banner, 2 interstitial, 4 reward) before the SDK load begins. The one shared instance holds the
 * current banner view and reward handler, so a new request of either kind replaces the previous
 * one.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.ResourceUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MTGSplashHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HuiliangAdLoader {

    public static HuiliangAdLoader instance;
    public MTGRewardVideoHandler rewardVideoHandler;
    public MTGBannerView bannerView;

    public static synchronized HuiliangAdLoader getInstance() {
        if (instance == null) {
            synchronized (HuiliangAdLoader.class) {
                if (instance == null) {
                    instance = new HuiliangAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * If the class lookup or the check throws an Exception, the result is true, so a missing
     * provider class counts as passing.
     */
    public boolean installApk(Context context, File file) {
        try {
            // Only check the provider when the Mintegral file provider is bundled
            Class.forName("com.mintegral.msdk.base.utils.MTGFileProvider");
            return FileProviderUtil.checkFileProvider(context, file);
        } catch (Exception e) {
            return true;
        }
    }


    public void initSdk(Context context, String mediaId, String mediaKey) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> properties = sdk.getMTGConfigurationMap(mediaId, mediaKey);
        sdk.init(properties, context);

    }

    public void loadSplashAd(Activity activity, String osetAppId, String osetUnitId, ViewGroup container, String
            appId, String unitId, OSETListener osetListener, SDKErrorListener sdkErrorListener) {

        // Inflates a wrapper layout and adds its splash_empty view to the caller's container. The
        // splash is shown inside that inner view, not directly in the container.
        View splashLayout = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId
                ("oset_view_splash_empty"), null);

        ViewGroup containerLayout = splashLayout.findViewById(ResourceUtil.getId("splash_empty"));

        container.addView(containerLayout);

        MTGSplashHandler splashHandler = new MTGSplashHandler(appId, unitId, true, 2);
        splashHandler.setLoadTimeOut(2);

        HttpClient.trackEvent("http://track.adserver.example/track/event/request", activity, osetUnitId, osetAppId, 0,
                "huiliang");

        splashHandler.setSplashLoadListener(new SplashLoadCallback(this, activity, osetUnitId, osetAppId, splashHandler, sdkErrorListener));
        splashHandler.setSplashShowListener(new SplashShowCallback(this, activity, osetUnitId, osetAppId, osetListener, sdkErrorListener, splashHandler));
        splashHandler.loadAndShow(containerLayout);
    }

    public void loadBannerAd(Activity activity, String osetAppId, String osetUnitId, String appId, String unitId,
                             ViewGroup container, OSETListener osetListener, SDKErrorListener sdkErrorListener) {
        // Releasing the previous banner first keeps one live MTGBannerView per loader. The new
        // view then replaces the shared field that BannerAdCallback reads.
        if (bannerView != null) {
            bannerView.release();
        }
        bannerView = new MTGBannerView(activity);

        int width = container.getWidth();
        // Height is a sixth of the container's width, so a 720-pixel-wide container gives a
        // 720x120 banner. If the container has not been laid out yet, its width is 0 and both
        // sizes are 0.
        int height = container.getWidth() / 6;

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        BannerSize bannerSize = new BannerSize(4, width, height);
        bannerView.init(bannerSize, appId, unitId);
        bannerView.setAllowShowCloseBtn(true);

        // The view is not added to the container here; BannerAdCallback adds it after a successful
        // load.
        bannerView.setBannerAdListener(new BannerAdCallback(this, activity, osetUnitId, osetAppId, sdkErrorListener, container, osetListener));
        HttpClient.trackEvent("http://track.adserver.example/track/event/request", activity, osetUnitId, osetAppId, 1,
                "huiliang");
        bannerView.load();
    }

    public void loadInterstitialAd(Activity activity, String osetAppId, String osetUnitId,
                                   String appId, String unitId,
                                   OSETListener osetListener, SDKErrorListener sdkErrorListener) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, appId);
        properties.put("unit_id", unitId);

        MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(activity, properties);
        interstitialHandler.setInterstitialListener(new InterstitialAdCallback(this, activity, osetUnitId, osetAppId, osetListener, sdkErrorListener, interstitialHandler));
        HttpClient.trackEvent("http://track.adserver.example/track/event/request", activity, osetUnitId, osetAppId, 2,
                "huiliang");
        // Only preloads. InterstitialAdCallback calls show itself when the load succeeds and the
        // activity is still alive.
        interstitialHandler.preload();
    }

    public void loadRewardVideoAd(Activity activity, boolean isReport, String osetAppId, String
            appId, String unitId, String osetUnitId, int osetType, OSETVideoListener
                                          osetVideoListener, SDKErrorListener sdkErrorListener) {

        rewardVideoHandler = new MTGRewardVideoHandler(activity, appId, unitId);
        rewardVideoHandler.setAlertDialogText("确认关闭?", "主人您舍得离开我吗", "离开", "不离开");
        // osetType becomes the callback's mode. With 0, the video is shown as soon as it loads;
        // any other value stores a load marker and calls onLoad.
        rewardVideoHandler.setRewardVideoListener(new RewardVideoCallback(this, activity, sdkErrorListener, osetAppId, osetUnitId, osetType, osetVideoListener, isReport));
        HttpClient.trackEvent("http://track.adserver.example/track/event/request", activity, osetAppId, osetUnitId, 4,
                "huiliang");
        rewardVideoHandler.load();
    }

    /**
     * Does nothing if no reward request was made or the video is not ready yet. Otherwise it shows
     * the video with the same "1" argument that RewardLoadSuccessTask uses.
     */
    public void showRewardVideoAd() {
        if (rewardVideoHandler != null) {
            if (rewardVideoHandler.isReady()) {
                rewardVideoHandler.show("1");
            }
        }
    }
}
