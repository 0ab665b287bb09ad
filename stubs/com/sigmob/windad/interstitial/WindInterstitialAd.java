// Stand-in for the Sigmob (windad) ad SDK: loads answer 'no ad'.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindInterstitialAd {
    private static final WindInterstitialAd instance = new WindInterstitialAd();
    private WindInterstitialAdListener listener;

    public static WindInterstitialAd sharedInstance() {
        return instance;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fails on the main thread with ERROR_SIGMOB_AD_NOT_READY in this stub, unlike the
     * Sigmob SDK, which requests an ad.
     */
    public void loadAd(Activity activity, final WindInterstitialAdRequest request) {
        WindAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdLoadError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
            }
        });
    }

    public void show(Activity activity, WindInterstitialAdRequest request) {
        if (listener != null) listener.onInterstitialAdPlayError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
    }
}
