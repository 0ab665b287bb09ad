// Stand-in for the AnyThink (TopOn) ad SDK: loads answer 'no ad'.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // View.post holds the failure until this view is attached to a window.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onBannerFailed(new com.anythink.core.api.AdError("4001", "no ad"));
            }
        });
    }

    public void destroy() {
    }
}
