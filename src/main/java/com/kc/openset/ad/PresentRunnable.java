/*
 * Handles a splash being shown, posted by SplashCallback: it tracks the request_success event, not
 * imp, then calls the listener's onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class PresentRunnable implements Runnable {
    public final SplashCallback callback;

    public PresentRunnable(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/request_success", callback.activity, callback.placementId, callback.moduleId, 0, "lanren");
        callback.listener.onShow();
    }
}
