/*
 * Wraps the Sigmob WindAds SDK for splash and reward video ads. init starts the shared WindAds
 * instance with the app id and key. The splash loads and shows in one call. The reward video goes
 * through the shared WindRewardedVideoAd, with its request kept in rewardAdRequest for
 * showRewardVideo. Load failures pass through fail, which tracks and logs the error and calls
 * errorListener.onerror().
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.RewardHelper;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.io.File;

/**
 * Sigmob splash and reward video; failures go to errorListener so the waterfall moves on.
 */
public class SigmobLoader {
    public static SigmobLoader instance;
    /**
     * Request of the latest reward video load. showRewardVideo passes this same object, so it must
     * follow a load, and it shows what that load asked for.
     */
    public WindRewardAdRequest rewardAdRequest;

    public static SigmobLoader getInstance() {
        if (instance == null) instance = new SigmobLoader();
        return instance;
    }

    public boolean checkFileProvider(Context context, File file) {
        return true;
    }

    public void init(Context context, String appId, String appKey) {
        WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey));
    }

    public void loadSplash(final Activity activity, final String advertId, final String requestId, ViewGroup container, String key, final OSETListener listener, final SDKErrorListener errorListener) {
        // Type 0 is used for every splash track, and type 4 for reward video below.
        HttpClient.trackEvent("http://track.adplatform.example/track/event/request", activity, requestId, advertId, 0, "sigmob");
        WindSplashAD splashAD = new WindSplashAD(activity, new WindSplashAdRequest(key, "", null), new WindSplashADListener() {
            @Override
            public void onSplashAdClicked() {
                listener.onClick();
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String placementId) {
                fail(activity, requestId, advertId, 0, error, errorListener);
            }

            // Needs no action, since loadAdAndShow presents the ad itself. The impression is
            // tracked on present instead.
            @Override
            public void onSplashAdSuccessLoad() {
            }

            @Override
            public void onSplashAdSuccessPresent() {
                HttpClient.trackEvent("http://track.adplatform.example/track/event/imp", activity, requestId, advertId, 0, "sigmob");
                listener.onShow();
            }

            @Override
            public void onSplashClosed() {
                listener.onClose();
            }
        });
        // Loads and shows into container in one step; the splash has no separate show call.
        splashAD.loadAdAndShow(container);
    }

    public void loadRewardVideo(final Activity activity, final boolean verify, final String requestId, String codeId, final String advertId, final int loadMode, final OSETVideoListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.adplatform.example/track/event/request", activity, requestId, advertId, 4, "sigmob");
        // Kept in the field so that showRewardVideo can show the same placement later.
        rewardAdRequest = new WindRewardAdRequest(codeId, "", null);
        // The listener is set on the shared instance before loadAd, so the callbacks for this load
        // reach it.
        WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdClicked(String placementId) {
                listener.onClick();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                // The reward depends on info.isComplete(). A complete view posts the reward when
                // verify is true, then calls onReward before onClose. An incomplete view gets only
                // onClose. Both keys come from requestId.
                if (info.isComplete()) {
                    if (verify) {
                        HttpClient.postReward("http://api.adplatform.example/reward/input/", requestId);
                    }
                    listener.onReward(RewardHelper.getRewardKey(requestId));
                }
                listener.onClose(RewardHelper.getRewardKey(requestId));
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                fail(activity, requestId, advertId, 4, error, errorListener);
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // loadMode 0 shows as soon as loading succeeds. Otherwise "sigmob" is saved under
                // advertId + "_load" and the caller gets onLoad.
                if (loadMode == 0) {
                    showRewardVideo(activity);
                } else {
                    DeviceHelper.putString(activity, advertId + "_load", "sigmob");
                    listener.onLoad();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                listener.onVideoEnd(RewardHelper.getRewardKey(requestId));
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                // Play errors reach the caller as G plus the error code, and never go to
                // errorListener.
                listener.onError("G" + error.getErrorCode(), error.toString());
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                listener.onShow();
                listener.onVideoStart();
            }

            // Preload results are ignored. Only onVideoAdLoadSuccess and onVideoAdLoadError decide
            // the outcome.
            @Override
            public void onVideoAdPreLoadFail(String placementId) {
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
            }
        });
        WindRewardedVideoAd.sharedInstance().loadAd(activity, rewardAdRequest);
    }

    public void showRewardVideo(Activity activity) {
        WindRewardedVideoAd.sharedInstance().show(activity, rewardAdRequest);
    }

    static void fail(Activity activity, String requestId, String advertId, int type, WindAdError error, SDKErrorListener errorListener) {
        // The error code is tracked as a string and logged with a G prefix, together with the
        // error's own text, before errorListener.onerror() is called.
        HttpClient.trackError("http://track.adplatform.example/error/log", activity, requestId, advertId, type, "sigmob", "" + error.getErrorCode());
        LogUtil.error("sigmobError", "code:G" + error.getErrorCode() + "---message:" + error);
        errorListener.onerror();
    }
}
