/*
 * Handles a skipped splash posted by SplashCallback: it tracks the same close event as a dismissal
 * and calls onClose, so the listener cannot tell the two apart.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SkipRunnable implements Runnable {
    public final SplashCallback callback;

    public SkipRunnable(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackEvent("http://track.sdkserver.example/track/event/close", callback.activity, callback.placementId, callback.moduleId, 0, "lanren");
        callback.listener.onClose();
    }
}
