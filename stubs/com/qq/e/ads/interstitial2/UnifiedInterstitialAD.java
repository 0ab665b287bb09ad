// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;

/** Loads at once; showing opens and exposes it, and it closes after 5 s. */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Ignores the option, which GDT applies to video interstitials.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.hasAd(posId)) {
                    listener.onNoAD(StandIn.NO_AD);
                    return;
                }
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Opens and exposes the ad even if loadAD reported no ad, unlike GDT, which shows only a
     * loaded ad.
     */
    public void show() {
        listener.onADOpened();
        listener.onADExposure();
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) mediaListener.onVideoComplete();
                listener.onADClosed();
            }
        }, StandIn.SHOW_MILLIS);
    }

    public void show(Activity activity) {
        show();
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void showAsPopupWindow() {
        show();
    }

    /** 1: an image ad (2 would be video). */
    public int getAdPatternType() {
        return 1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void close() {
        listener.onADClosed();
    }

    public void destroy() {
    }
}
