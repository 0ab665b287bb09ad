/*
 * Connects the app's ad calls to HHAdManager. It starts the SDK, launches splash ads, loads and
 * shows reward videos, and loads native feed ads, sending a tracking event at each step and
 * turning SDK callbacks into OSET listener calls. The one shared instance from getInstance keeps
 * the reward listener and the loaded material between loadRewardVideo and showRewardVideo. Splash
 * callbacks go through SplashCallback.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.adfulishe.main.HHAdManager;
import com.adfulishe.main.HHBigAdMeterialView;
import com.adfulishe.main.HHRewardAdListener;
import com.adfulishe.main.LoadFlowAdListener;
import com.fulishe.shadow.mediation.api.IRewardVideoListener;
import com.fulishe.shadow.mediation.source.IRewardVideoMaterial;
import com.fulishe.shadow.mediation.source.LoadMaterialError;
import com.fulishe.shadow.mediation.source.RewardVideoError;
import com.fulishe.shadow.mediation.source.RewardVideoResult;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.RewardHelper;
import com.kc.openset.util.SdkConfigProvider;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter {

    public static AdAdapter instance;

    /**
     * Replaced by every loadRewardVideo call before its load starts, so show, click and close
     * events reach the listener of the latest load.
     */
    public IRewardVideoListener rewardListener;
    /**
     * Stays null until a reward load succeeds; it is not cleared after showing, so a second
     * showRewardVideo reuses the same material.
     */
    public IRewardVideoMaterial rewardMaterial;

    public static AdAdapter getInstance() {
        if (instance == null) {
            instance = new AdAdapter();
        }
        return instance;
    }

    public void init2(Application application, String userkey, String appkey, String appId) {
        HHAdManager.getInstance().init(application, new SdkConfigProvider(), userkey, appkey, appId, AdConfig.getInitOption(application));
    }

    public void launchSplashAd2(Activity activity, ViewGroup container, String moduleId, String placementId, OSETListener listener, SDKErrorListener errorListener) {
        // The request event is tracked before the SDK call, so it is counted even when the splash
        // later fails.
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/request", activity, placementId, moduleId, 0, "lanren");
        HHAdManager.getInstance().launchSplashAd(activity, container, new SplashCallback(this, activity, placementId, moduleId, errorListener, listener));
    }

    /**
     * The listener is built first because both outcomes of showType show the video through the
     * rewardListener field.
     */
    public void loadRewardVideo(final Activity activity, final boolean withRewardData, final String placementId, final String moduleId, final int showType, final OSETVideoListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/request", activity, placementId, moduleId, 4, "lanren");
        rewardListener = new IRewardVideoListener() {
            @Override
            public void onAdShow() {
                HttpClient.trackEvent("http://track.sdkserver.example/track/event/imp", activity, placementId, moduleId, 4, "lanren");
                listener.onShow();
            }

            @Override
            public void onAdClick() {
                HttpClient.trackEvent("http://track.sdkserver.example/track/event/click", activity, placementId, moduleId, 4, "lanren");
                listener.onClick();
            }

            @Override
            public void onComplete(RewardVideoResult rewardVideoResult) {
                // A verified result fires onReward, onVideoEnd and onClose in that order, and an
                // unverified one fires only onClose. Each call gets RewardHelper's key for the
                // placement when withRewardData is true and an empty string otherwise.
                if (rewardVideoResult.isVerified()) {
                    if (withRewardData) {
                        listener.onReward(RewardHelper.getRewardKey(placementId));
                        listener.onVideoEnd(RewardHelper.getRewardKey(placementId));
                        listener.onClose(RewardHelper.getRewardKey(placementId));
                    } else {
                        listener.onReward("");
                        listener.onVideoEnd("");
                        listener.onClose("");
                    }
                } else {
                    if (withRewardData) {
                        listener.onClose(RewardHelper.getRewardKey(placementId));
                    } else {
                        listener.onClose("");
                    }
                }
                HttpClient.trackEvent("http://track.sdkserver.example/track/event/close", activity, placementId, moduleId, 4, "lanren");
            }

            @Override
            public void onError(RewardVideoError rewardVideoError) {
                // Playback errors reach listener.onError with the SDK code prefixed by LR, so code
                // 5 becomes LR5. Load errors below go only to errorListener.
                HttpClient.trackError("http://track.sdkserver.example/error/log", activity, placementId, moduleId, 4, "lanren", String.valueOf(rewardVideoError.code));
                LogUtil.log("showRewardVideoError", "code:LR" + rewardVideoError.code + "---message:" + rewardVideoError.getMessage());
                listener.onError("LR" + rewardVideoError.code, "视频播放错误");
            }
        };
        HHAdManager.getInstance().loadHHRewardVideo(activity, new HHRewardAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                HttpClient.trackError("http://track.sdkserver.example/error/log", activity, placementId, moduleId, 4, "lanren", String.valueOf(loadMaterialError.code));
                LogUtil.log("showRewardVodeoError", "code:LR" + loadMaterialError.code + "---message:" + loadMaterialError.getMessage());
                errorListener.onerror();
            }

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                HttpClient.trackEvent("http://track.sdkserver.example/track/event/request_success", activity, placementId, moduleId, 4, "lanren");
                // showType 0: show right away; otherwise keep the material for a later show
                if (showType == 0) {
                    // With showType 0 the video is shown on the caller's activity at once, so a
                    // destroyed or finishing activity turns the load into an error and the
                    // material is not kept.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        errorListener.onerror();
                        return false;
                    }
                    rewardMaterial = ad;
                    showRewardVideo(activity);
                } else {
                    // Stores the string lanren under moduleId plus _load, so module m1 gives the
                    // key m1_load, before telling the listener the video is ready.
                    DeviceHelper.putString(activity, moduleId + "_load", "lanren");
                    rewardMaterial = ad;
                    listener.onLoad();
                }
                return false;
            }
        });
    }

    /**
     * Does nothing until a load has stored material.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardMaterial != null) {
            rewardMaterial.show(activity, rewardListener);
        }
    }

    /**
     * Passes the loaded feed view to the listener as a one-element list, and later show, click and
     * close callbacks hand back that same view.
     */
    public void loadInformation(final Activity activity, String placementId, final String moduleId, int width, int height, final OSETInformationListener listener, final SDKErrorListener errorListener) {
        // A one-element array lets the anonymous listener store and replace the view, since a
        // captured local must stay final.
        final HHBigAdMeterialView[] currentView = new HHBigAdMeterialView[1];
        HHAdManager.getInstance().loadFlowAd(activity, width, height, new LoadFlowAdListener() {
            @Override
            public void onLoadSuccess(HHBigAdMeterialView ad) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    errorListener.onerror();
                    return;
                }
                List<View> views = new ArrayList<>();
                views.add(ad);
                currentView[0] = ad;
                listener.loadSuccess(views);
            }

            @Override
            public void onLoadError(LoadMaterialError loadMaterialError) {
                LogUtil.log("showInformationError", "code:LR" + loadMaterialError.code + "---message:" + loadMaterialError.getMessage());
                errorListener.onerror();
            }

            @Override
            public void onAdClick() {
                LogUtil.log("showInformationError", "onAdClick");
                listener.onClick(currentView[0]);
            }

            @Override
            public void onAdShow() {
                LogUtil.log("showInformationError", "onAdShow");
                listener.onShow(currentView[0]);
            }

            @Override
            public void onAdvClose() {
                LogUtil.log("showInformationError", "onAdvClose");
                listener.onClose(currentView[0]);
                // Cleared on close, so any show or click callback arriving afterwards passes null.
                currentView[0] = null;
            }

            @Override
            public void onCreativeButtonClick() {
                LogUtil.log("showInformationError", "onCreativeButtonClick");
            }
        });
    }
}
