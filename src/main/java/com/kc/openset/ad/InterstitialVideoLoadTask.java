/*
 * Runs on the UI thread once an interstitial video is received. It first records request success
 * with type code 3, and then either shows the ad or stores a marker and tells the caller the ad is
 * ready.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;

public class InterstitialVideoLoadTask implements Runnable{
    public final InterstitialVideoListener interstitialVideoListener;

    public InterstitialVideoLoadTask(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://collector.example/track/event/request_success", interstitialVideoListener
                .activity, interstitialVideoListener.appId,
                interstitialVideoListener.codeId, 3, "guangdiantong");
        // mode 0 shows the ad at once, otherwise only reports that it has loaded
        if (interstitialVideoListener.mode == 0) {
            // Shows the helper's shared interstitial, which loadInterstitialVideoAD stored before
            // it started loading.
            GdtAdHelper.getInterstitialAD(interstitialVideoListener.gdtAdHelper).showFullScreenAD
                    (interstitialVideoListener.activity);
        } else{
            // Stores the source tag under the key codeId + "_load". For example, codeId "123"
            // gives the key "123_load".
            DeviceHelper.putString(interstitialVideoListener.activity,
                    interstitialVideoListener.codeId + "_load", "guangdiantong");
            interstitialVideoListener.listener.onLoad();
        }
    }
}
