// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.StandIn;

import java.util.HashMap;

/** Loads at once; showing plays it through: show, expose, complete, reward, then close after 5 s. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    /**
     * The volumeOn flag is ignored, whereas in GDT it sets whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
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
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Plays through even if loadAD reported no ad, unlike GDT, which shows only a loaded ad.
     */
    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        }, StandIn.SHOW_MILLIS);
    }

    public void showAD(Activity activity) {
        showAD();
    }

    public String getECPMLevel() {
        return "";
    }
}
