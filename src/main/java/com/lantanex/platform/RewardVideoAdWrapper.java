/*
 * Wraps one loaded reward-video object from any supported network behind IRewardVideoProvider,
 * keeping it untyped and dispatching on the int platform code. show and destroy cast target to the
 * class each platform expects, so the code given to the constructor must match the object's real
 * type, or a ClassCastException follows. The request field is used only by platform 4, which
 * passes it when showing.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fulishe.ad.client.PxReward;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lantanex.adSource.IRewardVideoProvider;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class RewardVideoAdWrapper<T> implements IRewardVideoProvider {
    /**
     * 平台方
     */
    public final int platform;
    /**
     * 激励视频的实体类
     */
    public T target;

    public WindRewardAdRequest request;

    public RewardVideoAdWrapper(T ad, int platform) {
        this.target = ad;
        this.platform = platform;
    }

    public RewardVideoAdWrapper(T ad, WindRewardAdRequest request, int platform) {
        this.target = ad;
        this.platform = platform;
        this.request = request;
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Unknown platform codes match no case and show nothing.
        switch (platform) {
            case 2:
                TTRewardVideoAd ttAd = (TTRewardVideoAd) target;
                ttAd.showRewardVideoAd(activity);
                break;
            case 1:
                // Platform 1 can hold either of two ad classes; only the express variant takes the
                // Activity.
                if (target instanceof ExpressRewardVideoAD) {
                    ((ExpressRewardVideoAD) target).showAD(activity);
                    return;
                } else {
                    ((RewardVideoAD) target).showAD();
                }
                break;
            case 5:
                PxReward pxReward = (PxReward) target;
                pxReward.showAd();
                break;
            case 4:
                WindRewardedVideoAd windRewardAd = (WindRewardedVideoAd) target;
                windRewardAd.show(activity, request);
                break;
            case 3:
                KsRewardVideoAd ksRewardVideoAd = (KsRewardVideoAd) target;
                ksRewardVideoAd.showRewardVideoAd(activity, null);
                break;
        }
    }

    @Override
    public void destroy() {
        // Platforms 2 and 3 reach default and only drop the reference. Platform 1 releases only
        // the express variant, and platform 5 keeps target after calling onDestroy.
        switch (platform) {
            case 1:
                if (target instanceof ExpressRewardVideoAD) {
                    ExpressRewardVideoAD ad = (ExpressRewardVideoAD) target;
                    ad.destroy();
                }
                break;
            case 4:
                target = null;
                // The listener on the shared SDK instance is left to SigmobRewardAdapter.release,
                // which clears it only while that adapter is the one listening.
                break;
            case 5:
                PxReward pxReward = (PxReward) target;
                pxReward.onDestroy();
                break;
            default:
                target = null;
        }
    }
}
