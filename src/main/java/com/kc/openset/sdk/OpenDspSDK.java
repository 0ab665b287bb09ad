/*
 * Wraps the OpenDsp ad library for the caller's SDK. Each show method first reports a request
 * event carrying a per-kind number, which that kind's later events repeat: 0 splash, 1 banner, 2
 * insert, 3 full-screen, 4 reward, 5 feed. It then builds the matching listener adapter holding
 * the activity, ids and listeners, and passes it to the library's singleton for that kind. From
 * then on, results return through the adapter's UI-thread tasks.
 */
package com.kc.openset.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.od.OpenDsp;
import com.od.banner.ODBannerView;
import com.od.dialog.ODInsertView;
import com.od.information.ODInformation;
import com.od.reward.ODFullScreenVideo;
import com.od.reward.ODRewardVideo;
import com.od.splash.ODSplash;
import com.od.util.ODFileProvider;

import java.io.File;

public class OpenDspSDK {

    public static com.kc.openset.sdk.OpenDspSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static com.kc.openset.sdk.OpenDspSDK getInstance() {
        if (instance == null)
            instance = new com.kc.openset.sdk.OpenDspSDK();
        return instance;
    }

    /**
     * 开屏广告
     */
    public void showSplash2(final Activity activity, final String osetPosId, final String requestId, final ViewGroup container, String ttPosId, final OSETListener listener, final SDKErrorListener errorListener) {
        // The request event is sent before the library call, so a request is counted even if the
        // splash later fails. ttPosId goes to the library, while osetPosId is used only for
        // tracking.
        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, osetPosId, 0,"opendsp");
        ODSplash.getInstance().showSplash(activity, container, ttPosId, new SplashListener(this, activity, requestId, osetPosId, listener, errorListener));
    }

    /**
     * 激励视频广告
     */
    public void showRewardVideo(final Activity activity) {
        // Manual counterpart of the automatic showAd in RewardVideoLoadTask, for reward requests
        // whose type is not 0.
        ODRewardVideo.getInstance().showAd(activity);
    }

    public void init(Context context, String appKey) {
        OpenDsp.init(context, appKey);
        // Library debug mode copies LogUtil.isDebug() once at init, so later changes to that flag
        // are not passed on.
        OpenDsp.setIsDebug(LogUtil.isDebug());
        LogUtil.log("osetInit", "初始化adx完成");
    }

    public boolean checkFileProvider(Context context, File file) {
        try {
            // Only checks that a URI can be built under the authority formed by the package name
            // plus ".odfileprovider" (for example "com.example.app.odfileprovider"); the URI
            // itself is discarded. Any exception is logged and gives false.
            ODFileProvider.getUriForFile(context, context.getPackageName() + ".odfileprovider", file);
        } catch (Exception e) {
            LogUtil.logError("initError", "请检查dsp需要配置的odfileprovider是否正确");
            return false;
        }
        return true;
    }

    public void showBanner2(final Activity activity, final String osetPosId, final String requestId, final ViewGroup container, String ttPosId, final OSETListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, osetPosId, 1,"opendsp");
        ODBannerView.getInstance().showBanner(activity, container, ttPosId, new BannerListener(this, activity, requestId, osetPosId, listener, errorListener));
    }


    public void showInsert2(final Activity activity, final String osetPosId, final String requestId, String ttPosId, final OSETListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, osetPosId, 2,"opendsp");
        ODInsertView.getInstance().showInsert(activity, ttPosId, new InsertListener(this, activity, requestId, osetPosId, listener, errorListener));
    }


    public void showFullScreenVideo2(final Activity activity, final String requestId, String osetPosId, final String ttPosId, final int type, final OSETVideoListener listener, final SDKErrorListener errorListener) {

        // Here ttPosId is the id tracked and stored as the listener's osetPosId, while the
        // osetPosId parameter goes to the library. This is the reverse of the splash, banner,
        // insert and feed methods.
        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, ttPosId, 3,"opendsp");
        ODFullScreenVideo.getInstance().showFullScreenVideo(osetPosId, new FullScreenVideoListener(this, activity, listener, requestId, ttPosId, type, errorListener));
    }

    public void showReward2(final Activity activity, final boolean isVerify, final String requestId, String osetPosId, final String ttPosId, final int type, final OSETVideoListener listener, final SDKErrorListener errorListener) {

        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, ttPosId, 4,"opendsp");
        // As with full-screen, ttPosId is tracked and osetPosId goes to the library. isVerify is
        // kept in the listener for the end and close tasks.
        ODRewardVideo.getInstance().showReward(osetPosId, new RewardVideoListener(this, activity, isVerify, requestId, listener, ttPosId, type, errorListener));
    }


    public void showInformation2(final Activity activity, final String requestId, final String osetPosId, final int width, String ttPosId, final int type, final OSETInformationListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://tracker.example/track/event/request", activity, requestId, osetPosId, 5,"opendsp");
        ODInformation.getInstance().showInformation(activity, width, ttPosId, type, new InformationListenerAdapter(this, activity, requestId, osetPosId, listener, errorListener));
    }

    public void showFullScreenAd(Activity activity){
        // Manual show for a full-screen video loaded with a type other than 0, matching
        // showRewardVideo.
        ODFullScreenVideo.getInstance().showAd(activity);
    }
}
