// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.StandIn;

/** Loads at once; showing shows and exposes it, and it closes after 5 s. */
public class ExpressInterstitialAD {
    private final String posId;
    private final ExpressInterstitialAdListener listener;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    private void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.hasAd(posId)) {
                    listener.onAdLoaded();
                } else {
                    listener.onError(StandIn.NO_AD);
                }
            }
        });
    }

    public void loadFullScreenAD() {
        load();
    }

    public void loadHalfScreenAD() {
        load();
    }

    public boolean isVideoAd() {
        return false;
    }

    /**
     * Ignores the option, which GDT applies to video interstitials.
     */
    public void setVideoOption(VideoOption2 option) {
    }

    /**
     * Shows and exposes the ad even when load reported an error, unlike GDT, which shows only a
     * loaded ad.
     */
    private void show() {
        listener.onShow();
        listener.onExpose();
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        }, StandIn.SHOW_MILLIS);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void showHalfScreenAD(Activity activity) {
        show();
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }
}
