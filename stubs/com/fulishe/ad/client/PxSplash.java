// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import android.app.Activity;
import android.view.ViewGroup;

public class PxSplash {
    private final PxSplashListener listener;

    public PxSplash(Activity activity, String placementId, PxSplashListener listener) {
        this.listener = listener;
    }

    public void fetchOnly() {
        PxSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(PxError.NO_AD);
            }
        });
    }

    public void showAd(ViewGroup container) {
        listener.onFailed(PxError.NO_AD);
    }

    public void onDestroy() {
    }
}
