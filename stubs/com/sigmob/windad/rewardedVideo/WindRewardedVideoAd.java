// Stand-in for the Sigmob (windad) ad SDK: loads answer 'no ad'.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fails on the main thread with ERROR_SIGMOB_AD_NOT_READY in this stub, unlike the
     * Sigmob SDK, which requests an ad.
     */
    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        WindAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoAdLoadError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        if (listener != null) listener.onVideoAdPlayError(WindAdError.ERROR_SIGMOB_AD_NOT_READY, request.placementId);
    }
}
