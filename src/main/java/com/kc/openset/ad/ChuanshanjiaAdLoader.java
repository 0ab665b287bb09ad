/*
 * Wraps the Pangle SDK (TTAdSdk) for splash and reward video ads. Each load first sends a request
 * track, then asks the SDK's ad manager for an ad. Callbacks send impression and click tracks and
 * forward events to the caller's listener. Load errors and time-outs go through fail, which
 * tracks, logs and calls errorListener.onerror(). The reward video is kept in rewardVideoAd
 * between load and show, so showRewardVideo depends on an earlier load.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.RewardHelper;

import java.io.File;

/**
 * Pangle (chuanshanjia) splash and reward video; failures go to errorListener so the waterfall
 * moves on.
 */
public class ChuanshanjiaAdLoader {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static ChuanshanjiaAdLoader instance;
    /**
     * Last reward video the SDK returned. It is set in onRewardVideoAdLoad and read by
     * onRewardVideoCached and showRewardVideo, so a newer load replaces it.
     */
    public TTRewardVideoAd rewardVideoAd;

    public static ChuanshanjiaAdLoader getInstance() {
        if (instance == null) instance = new ChuanshanjiaAdLoader();
        return instance;
    }

    public boolean checkFileProvider(Context context, File file) {
        return true;
    }

    public void init(Context context, String appId) {
        // Gives the SDK the app id. The loads below call TTAdSdk.getAdManager() and rely on this
        // having run first.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
    }

    public void loadSplash(final Activity activity, final String advertId, final String requestId, String key, final ViewGroup container, final OSETListener listener, final SDKErrorListener errorListener) {
        // Type 0 is used for every track and error of the splash; reward video uses 4.
        HttpClient.trackEvent("http://track.adplatform.example/track/event/request", activity, requestId, advertId, 0, "chuanshanjia");
        // The size is read from the container at call time, so a container not yet laid out asks
        // for 0 x 0.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(key).setImageAcceptedSize(container.getWidth(), container.getHeight()).build();
        // The 3500 passed after the listener is the load time-out in milliseconds; once it passes,
        // onTimeout fires.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(activity, requestId, advertId, 0, code, message, errorListener);
            }

            @Override
            public void onTimeout() {
                // A time-out counts as a load failure and goes through fail with code -7, so the
                // waterfall moves on just as it does for onError.
                fail(activity, requestId, advertId, 0, -7, "timeout", errorListener);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        HttpClient.trackEvent("http://track.adplatform.example/track/event/click", activity, requestId, advertId, 0, "chuanshanjia");
                        listener.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        HttpClient.trackEvent("http://track.adplatform.example/track/event/imp", activity, requestId, advertId, 0, "chuanshanjia");
                        listener.onShow();
                    }

                    // A skip and the end of the countdown are both reported as onClose, so the
                    // caller can't tell them apart.
                    @Override
                    public void onAdSkip() {
                        listener.onClose();
                    }

                    @Override
                    public void onAdTimeOver() {
                        listener.onClose();
                    }
                });
                // Clears the container first, so the splash view replaces whatever it held.
                container.removeAllViews();
                container.addView(ad.getSplashView());
            }
        }, 3500);
    }

    public void loadRewardVideo(final Activity activity, final boolean verify, final String requestId, String codeId, final String advertId, final int loadMode, final OSETVideoListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.adplatform.example/track/event/request", activity, requestId, advertId, 4, "chuanshanjia");
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(activity, requestId, advertId, 4, code, message, errorListener);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only stores the ad. The interaction listener and the show wait for
                // onRewardVideoCached, which reads this field.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The impression is tracked, then the caller gets onShow followed by
                        // onVideoStart.
                        HttpClient.trackEvent("http://track.adplatform.example/track/event/imp", activity, requestId, advertId, 4, "chuanshanjia");
                        listener.onShow();
                        listener.onVideoStart();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose(RewardHelper.getRewardKey(requestId));
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoEnd(RewardHelper.getRewardKey(requestId));
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors go straight to the caller as C-302 and never reach
                        // errorListener.
                        listener.onError("C-302", "video play error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // An unverified reward ends here, with no post and no onReward. When
                        // verify is true, the reward is posted with requestId before the caller's
                        // onReward.
                        if (!rewardVerify) {
                            return;
                        }
                        if (verify) {
                            HttpClient.postReward("http://api.adplatform.example/reward/input/", requestId);
                        }
                        listener.onReward(RewardHelper.getRewardKey(requestId));
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // loadMode 0 shows at once. Otherwise the network name is saved under advertId +
                // "_load" (for "A1", the key "A1_load" holds "chuanshanjia"), and the caller gets
                // onLoad so it can show later.
                if (loadMode == 0) {
                    showRewardVideo(activity);
                } else {
                    DeviceHelper.putString(activity, advertId + "_load", "chuanshanjia");
                    listener.onLoad();
                }
            }
        });
    }

    public void showRewardVideo(Activity activity) {
        // Needs rewardVideoAd from an earlier load, and shows the last ad loaded.
        rewardVideoAd.showRewardVideoAd(activity);
    }

    static void fail(Activity activity, String requestId, String advertId, int type, int code, String message, SDKErrorListener errorListener) {
        // The numeric code is tracked as a string and logged with a C prefix; for a time-out, -7
        // becomes "-7" and "code:C-7". Both happen before errorListener.onerror().
        HttpClient.trackError("http://track.adplatform.example/error/log", activity, requestId, advertId, type, "chuanshanjia", "" + code);
        LogUtil.error("chuanshanjiaError", "code:C" + code + "---message:" + message);
        errorListener.onerror();
    }
}
