// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.StandIn;

import java.util.HashMap;

/** Loads at once; showing plays it through: show, expose, complete, reward, then close after 5 s. */
public class ExpressRewardVideoAD {
    private final String posId;
    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasAd(posId)) {
                    listener.onError(StandIn.NO_AD);
                    return;
                }
                listener.onAdLoaded();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Plays through even if loadAD reported no ad, unlike GDT, which shows only a loaded ad.
     */
    public void showAD(Activity activity) {
        listener.onShow();
        listener.onExpose();
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onClose();
            }
        }, StandIn.SHOW_MILLIS);
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }
}
