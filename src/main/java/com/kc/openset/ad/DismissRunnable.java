/*
 * Handles a splash dismissal posted by SplashCallback: it tracks a close event with the callback's
 * activity and ids, then calls the listener's onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class DismissRunnable implements Runnable {
    public final SplashCallback callback;

    public DismissRunnable(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/close", callback.activity, callback.placementId, callback.moduleId, 0, "lanren");
        callback.listener.onClose();
    }
}
