/*
 * Handles a splash close on the UI thread for one of three sources and calls that source's
 * onClose.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashCloseTask implements Runnable {
    public final SplashShowCallback callback;
    public final SplashInteractionListener interactionListener;
    public final SplashLoadListener owner;

    /**
     * Each constructor sets exactly one of the three fields, which run uses to pick the path.
     */
    public SplashCloseTask(SplashShowCallback splashShowCallback) {
        this.callback = splashShowCallback;
        this.interactionListener = null;
        this.owner = null;
    }

    public SplashCloseTask(SplashInteractionListener interactionListener) {
        this.callback = null;
        this.interactionListener = interactionListener;
        this.owner = null;
    }

    public SplashCloseTask(SplashLoadListener loadListener) {
        this.callback = null;
        this.interactionListener = null;
        this.owner = loadListener;
    }

    @Override
    public void run() {
        if (interactionListener != null) {
        HttpClient.trackEvent("http://track.ads.example/track/event/close", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onClose();
            return;
        }
        // The SplashLoadListener source only calls onClose and sends no close event.
        if (owner != null) {
        this.owner.listener.onClose();
            return;
        }
        // The SplashShowCallback source is reached only when both other fields are null.
        // SplashShowCallback has already destroyed the splash handler before queuing this task.
        HttpClient.trackEvent("http://track.adserver.example/track/event/close",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang");
        callback.listener.onClose();
    }
}
