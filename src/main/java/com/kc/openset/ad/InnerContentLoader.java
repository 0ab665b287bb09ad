/*
 * Entry point for one ad SDK: a lazily created shared instance initialises the SDK and starts
 * splash, full-screen video, reward video, feed, content-entry and draw requests. Every load
 * method except the content entry first sends a request tracking event with a per-format category
 * value (splash 0, full-screen 3, reward 4, feed 5, draw 6). Each then builds a KsScene from the
 * numeric position id and hands the SDK a format-specific load listener, which drives tasks on the
 * UI thread. Full-screen and reward ads loaded for later use are kept in fields so that the show
 * methods can play them.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

public class InnerContentLoader {
    public static InnerContentLoader instance;

    /**
     * Set by FullScreenVideoLoadListener on each successful load and read by
     * showFullScreenVideoAd; it stays null until the first success.
     */
    public KsFullScreenVideoAd fullScreenVideoAd;
    public KsRewardVideoAd rewardVideoAd;


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static InnerContentLoader getInstance() {
        if(instance == null) {
            instance = new InnerContentLoader();
        }
        return instance;
    }


    /**
     * Must run before any load method, since they all go through KsAdSDK.getLoadManager(). key is
     * passed to the SDK as its app id, and the boolean result is only logged.
     */
    public void init(Context context, String key) {
        // 初始化
        boolean init = KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(key)
                .showNotification(true) // 注意此属性为关闭/开启sdk下载通知栏的接口
                .debug(true)
                .build());
        if(init) {
            LogUtil.info("initInfo", "快手初始化成功");
        } else {
            LogUtil.info("initerror", "快手初始化失败");
        }
    }


    public void loadSplashAd(FragmentActivity activity, String adKey, String appId, ViewGroup group, String posId, OSETListener listener, SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.ads.example/track/event/request", activity, appId, adKey, 0, "kuaishou");
        // posId must be a decimal number: Long.valueOf("123") gives 123, while a non-numeric id
        // throws NumberFormatException before the SDK is called.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this, activity, appId, adKey, errorListener, listener, group));
    }


    public void loadFullScreenVideoAd2(Activity activity, String appId, String posId, String adKey, int loadMode, OSETVideoListener listener, SDKErrorListener errorListener) {
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        HttpClient.trackEvent("http://track.ads.example/track/event/request", activity, appId, adKey, 3, "kuaishou");
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenVideoLoadListener(this, activity, appId, adKey, errorListener, listener, loadMode));
    }


    /**
     * Needs an earlier successful load, because fullScreenVideoAd is null until
     * FullScreenVideoLoadListener sets it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }


    /**
     * reportReward decides whether the reward tasks also post to the reward endpoint; loadMode
     * works as it does for full-screen ads.
     */
    public void loadRewardVideoAd2(Activity activity, boolean reportReward, String appId, String posId, String adKey, int loadMode, OSETVideoListener listener, SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.ads.example/track/event/request", activity, appId, adKey, 4, "kuaishou");
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene,  new RewardVideoLoadListener(this, activity, appId, adKey, errorListener, listener, reportReward, loadMode));
    }


    /**
     * Needs rewardVideoAd to have been stored by a successful RewardVideoLoadListener load.
     */
    public void showRewardVideoAd(Activity activity) {
        rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }


    /**
     * loadcont sets how many ads the scene asks for; each returned ad becomes one view in
     * FeedLoadListener.
     */
    public void loadFeedAd2(Activity activity, String adKey, String appId, String posId, int loadcont, OSETInformationListener listener, SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.ads.example/track/event/request", activity, appId, adKey, 5, "kuaishou");
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).adNum(loadcont).build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new FeedLoadListener(this, activity, appId, adKey, errorListener, listener));
    }


    /**
     * Called once per feed view, so every ad gets its own listener bound to its own view and index
     * tag.
     */
    public final void setFeedInteractionListener(Activity activity, String adKey, String appId, View view, KsFeedAd ksFeedAd, OSETInformationListener listener) {
        ksFeedAd.setAdInteractionListener(new FeedInteractionListener(this, activity, adKey, view, appId, listener));
    }



    /**
     * Sends no request tracking event and takes no error listener; failures reach the caller's
     * onError through EntryErrorTask.
     */
    public void loadContentEntry(Activity activity, String posId, OSETVideoContentListener listener) {
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        KsAdSDK.getLoadManager().loadEntryElement(scene, new EntryLoadListener(this, activity, listener, posId));
    }


    public void loadDrawAd2(Activity activity, String posId, String appId, String adKey, int loadcont, OSETDrawInformationListener listener, SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.ads.example/track/event/request", activity, appId, adKey, 6, "kuaishou");
        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).adNum(loadcont).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawLoadListener(this, activity, appId, adKey, errorListener, listener));
    }
}
