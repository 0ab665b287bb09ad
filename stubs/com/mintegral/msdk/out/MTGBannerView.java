// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MTGBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never requests an ad, unlike the real SDK: each call just posts onLoadFailed to the main
     * thread.
     */
    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoadFailed(StandIn.NO_AD);
            }
        });
    }

    public void release() {
    }
}
