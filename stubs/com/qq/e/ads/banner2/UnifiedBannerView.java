// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;

/** A banner view: loadAD receives and exposes it; a click on it reports the click. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnifiedBannerView.this.listener.onADClicked();
            }
        });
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
                listener.onADExposure();
            }
        });
    }

    /**
     * Ignores the interval, whereas GDT refreshes the banner itself every given number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    /** Releases the ad; the network reports a close only when the user closes the ad. */
    public void destroy() {
    }
}
