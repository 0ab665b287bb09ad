// Stand-in for the Sigmob (windad) ad SDK: loads answer 'no ad'.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * This always fails with ERROR_SIGMOB_AD_NOT_READY, unlike the Sigmob SDK, which requests a
     * splash ad.
     */
    public void loadAdOnly() {
        WindAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdFailToLoad(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
            }
        });
    }

    public void loadAdAndShow(ViewGroup container) {
        loadAdOnly();
    }

    public void showAd(ViewGroup container) {
        listener.onSplashAdFailToLoad(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
    }
}
