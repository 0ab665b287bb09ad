/*
 * Handles a splash click posted by SplashCallback: it tracks the click event with the callback's
 * activity and ids, then calls the listener's onClick.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class ClickRunnable implements Runnable {
    public final SplashCallback callback;

    public ClickRunnable(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/click", callback.activity, callback.placementId, callback.moduleId, 0, "lanren");
        callback.listener.onClick();
    }
}
