// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import android.app.Activity;
import android.view.ViewGroup;

public class PxBanner {
    private final PxBannerListener listener;

    public PxBanner(Activity activity, String placementId, int refreshSeconds, ViewGroup container, PxBannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        PxSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(PxError.NO_AD);
            }
        });
    }

    public void onDestroy() {
    }
}
