/*
 * Loads one Kuaishou rewarded video ad for a placement and runs it as a reward task. attach builds
 * a scene from the numeric placement id and starts the load, with this object as the SDK listener.
 * onRewardVideoAdLoad checks the first ad, wraps it as the provider, hooks its interaction events
 * and then reports to the AdLoadCallback kept in taskListener. Interaction events update the
 * shared event record and go to the one reward listener held in listeners. Load failures use -4
 * for an empty list or an unplayable ad, and -3 when the request cannot be started.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.RewardVideoAdWrapper;
import com.lantanex.util.AdLog;

import java.util.List;

public class KuaishouRewardAd extends AdTask<ILanRenRewardAdListener> implements KsLoadManager.RewardVideoAdListener {

    public final AdEventRecord reporter;

    public KuaishouRewardAd(PlacementConfig placementConfig, BaseLogManager baseLogManager) {
        super(placementConfig);

        reporter = baseLogManager.getRewardAds().getOrCreateRecord(getPlacementId());
        reporter.setPlatform(3);
        // The level is recorded as the last eCPM, as text, at construction time.
        reporter.setLevel(String.valueOf(getLastEcpm()));
    }

    @Override
    public void attach(Context context, AdLoadCallback adLoadCallback) {
        this.context = context;
        this.taskListener = adLoadCallback;
        try {
            // A non-numeric placement id throws here and goes to the catch.
            KsScene scene = new KsScene.Builder(Long.parseLong(getPlacementId())).build();
            KuaishouSdk.getLoadManager(context).loadRewardVideoAd(scene, this);
        } catch (Exception e) {
            // This uses the callback argument directly, and it notifies before recording the
            // error, the reverse of the order on the other failure paths.
            adLoadCallback.onLoadFailed(this, -3, "", getDefaultPriority());
            reporter.setError(new LoadAdError(-3, ""));
        }
    }

    @Override
    public void addListener(ILanRenRewardAdListener iLanRenRewardAdListener) {
        // Stores the listener in the holder that every interaction callback below reads through
        // getListener().
        listeners.set(iLanRenRewardAdListener);
    }

    /**
     * 获取 Sdk提供 广告默认优先级
     */
    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onError(int code, String msg) {
        reporter.setError(new LoadAdError(code, msg));
        // The null check covers an SDK error arriving when no AdLoadCallback was attached.
        if (taskListener != null) {
            taskListener.onLoadFailed(this, code, msg, getDefaultPriority());
        }
    }

    @Override
    public void onRequestResult(int i) {
        // The request result count is only logged.
        AdLog.log("onRequestResult ： " + i);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {

        // The load flag comes from the list size alone. An unplayable first ad therefore still
        // counts as loaded in the record while the task reports -4.
        reporter.setAdLoad(list != null && list.size() > 0);

        if (list != null && list.size() > 0) {
            // Only the first ad in the list is used.
            KsRewardVideoAd rewardVideoAd = list.get(0);

            // 注：返回广告不为null并不意味着广告可以播放
            if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                reporter.setError(new LoadAdError(-4, ""));
                if (taskListener != null) {
                    taskListener.onLoadFailed(this, -4, "", getDefaultPriority());
                }
                return;
            }

            provider = new RewardVideoAdWrapper<>(rewardVideoAd, 3);

            // Interaction handling is attached before onLoaded is sent, so it is in place when the
            // loader receives the ready task.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    reporter.setAdClicked(true);
                    AdLog.log("onAdClicked");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    reporter.setAdClosed(true);
                    AdLog.log("onPageDismiss");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdClose();
                    }
                }

                @Override
                public void onRewardVerify() {
                    // Reward verification sets the skip flag in the record and calls onReward on
                    // the listener.
                    reporter.setAdSkip(true);
                    AdLog.log("onRewardVerify");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onReward();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    reporter.setAdComplete(true);
                    AdLog.log("onVideoPlayEnd");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLog.log("onVideoPlayError");
                    // The record keeps the SDK code, with extra as its message. The listener gets
                    // -302 with both numbers joined; for example, 5 and 7 give "5 : 7".
                    reporter.setError(new LoadAdError(code, String.valueOf(extra)));
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdError(new LoadAdError(-302, code + " : " + extra));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    reporter.setAdShow(true);
                    AdLog.log("onVideoPlayStart");
                    if (listeners.getListener() != null) {
                        listeners.getListener().onAdExpose();
                    }
                }

            });

            // Success is reported only after the provider and the interaction listener are set.
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            // A null or empty list reports -4.
            reporter.setError(new LoadAdError(-4, ""));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -4, "", getDefaultPriority());
            }
        }
    }
}
