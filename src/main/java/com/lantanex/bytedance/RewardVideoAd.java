/*
 * Loads one rewarded video for a placement through the ByteDance ad SDK, records each load and
 * playback step in an AdEventRecord, and forwards playback events to the app's reward listener.
 * attach sends the request with this object as the SDK callback. onRewardVideoAdLoad stores the
 * ad. onRewardVideoCached then installs the interaction and download listeners and only after that
 * reports success to the AdLoadCallback, so the task counts as loaded once the video is cached.
 * Load errors arrive in onError and are reported as failures carrying this platform's priority.
 */
package com.lantanex.bytedance;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.RewardVideoAdWrapper;
import com.lantanex.util.AdLog;

public class RewardVideoAd extends AdTask<ILanRenRewardAdListener> implements TTAdNative.RewardVideoAdListener {
    /**
     * Null until onRewardVideoAdLoad stores the SDK ad, and null again after release; addListener
     * wraps whatever it holds at that moment.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Taken from the log manager's reward-ad records by placement id; the load, show, click, skip,
     * reward and error steps below write their outcome here.
     */
    public final AdEventRecord rewardLoadTracker;

    public RewardVideoAd(AdPositionCache.PlacementConfig placement, BaseLogManager logManager) {
        super(placement);
        this.rewardLoadTracker = logManager.getRewardAds().getOrCreateRecord(getPlacementId());
        // 2 identifies this ad platform
        this.rewardLoadTracker.setPlatform(2);
    }

    /**
     * Clears the SDK ad reference after the base cleanup, so this task no longer holds the loaded
     * video.
     */
    @Override
    public void release() {
        super.release();
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Does not call super.attach but stores the context and callback itself, and the SDK callbacks
     * later read the callback through taskListener. The eCPM level is recorded before the request,
     * so the record carries it even when the load fails.
     */
    @Override
    public void attach(Context context, AdLoadCallback callback) {
        rewardLoadTracker.setLevel(String.valueOf(getLastEcpm()));
        this.context = context;
        this.taskListener = callback;
        // A new TTAdNative is created from the shared SDK manager on each attach.
        TTAdNative mTTAdNative = TTAdManagerProvider.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // Asynchronous: the SDK answers through onError, onRewardVideoAdLoad and
        // onRewardVideoCached on this object.
        mTTAdNative.loadRewardVideoAd(adSlot, this);
    }


    /**
     * The provider is built from rewardVideoAd before the listener is registered, so this must run
     * after onRewardVideoAdLoad has stored the ad, or the wrapper holds null.
     */
    @Override
    public void addListener(ILanRenRewardAdListener listener) {
        provider = new RewardVideoAdWrapper<>(rewardVideoAd, 2);
        super.addListener(listener);
    }

    /**
     * Passed with each load failure to the callback and appended to the playback-error message.
     */
    @Override
    public int getDefaultPriority() {
        return 2;
    }
    /**
     * Load failure: the SDK's code and message are recorded and passed unchanged to the callback
     * together with this task.
     */
    @Override
    public void onError(int code, String message) {
        rewardLoadTracker.setError(new LoadAdError(code, message));
        if (taskListener != null) {
            this.taskListener.onLoadFailed(this, code, message, getDefaultPriority());
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        AdLog.log("onRewardVideoAdLoad");
        // A null ad is recorded as not loaded but is still stored. Neither success nor failure is
        // reported here; that waits for onRewardVideoCached.
        rewardLoadTracker.setAdLoad(ttRewardVideoAd != null);
        rewardVideoAd = ttRewardVideoAd;
    }

    @Override
    public void onRewardVideoCached() {
        AdLog.log("onRewardVideoCached");
        rewardLoadTracker.setCached(true);
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLog.log("onAdShow");
                rewardLoadTracker.setAdShow(true);
                // Each forward reads the current listener again and skips the call when none is
                // registered, so events before addListener are recorded but not relayed.
                if (listeners.getListener() != null) {
                    listeners.getListener().onAdExpose();
                }
            }


            @Override
            public void onAdVideoBarClick() {
                rewardLoadTracker.setAdClicked(true);
                AdLog.log("onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AdLog.log("onAdClose");
                rewardLoadTracker.setAdClosed(true);
                if (listeners.getListener() != null) {
                    listeners.getListener().onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                rewardLoadTracker.setAdComplete(true);
                AdLog.log("onVideoComplete");
                if (listeners.getListener() != null) {
                    listeners.getListener().onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                // A playback failure uses its own code, with a message ending in the priority (for
                // example 2). It goes to the show-time listener, not the load callback.
                rewardLoadTracker.setError(new LoadAdError(-302, "\u5e7f\u544a\u89c6\u9891\u64ad\u653e\u5931\u8d25" + getDefaultPriority()));
                AdLog.log("onVideoError");
                if (listeners.getListener() != null) {
                    listeners.getListener().onAdError(new LoadAdError(-302, "\u5e7f\u544a\u89c6\u9891\u64ad\u653e\u5931\u8d25" + getDefaultPriority()));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                rewardLoadTracker.setRewarded(rewardVerify);
                // Builds one log line with the verification result, reward amount, reward name and
                // the SDK's error code and message.
                String verify = rewardVerify?"true":"false";
                String result = "verify:"+verify + " amount:" + rewardAmount +
                        " name:"+rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                AdLog.log("onRewardVerify" + result);

                // The verify flag is recorded either way, but the app's onReward fires only when
                // rewardVerify is true.
                if (rewardVerify && listeners.getListener() != null) {
                    listeners.getListener().onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only recorded; no listener method is invoked with it.
                AdLog.log("onSkippedVideo");
                rewardLoadTracker.setAdSkip(true);
                listeners.getListener();
            }
        });
        // The download callbacks only log progress, byte counts and names under the DML tag; none
        // of them touches the record or the listeners.
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLog.log("onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadActive");
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadPaused");
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.log("onDownloadFailed");
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLog.log("onDownloadFinished");
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLog.log("onInstalled");
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }
        });
        if (taskListener != null) {
            this.taskListener.onLoaded(this);
        }
    }
}
