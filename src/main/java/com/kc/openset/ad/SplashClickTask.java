/*
 * Reports a splash click with type code 0. It then calls onClick on the listener of whichever of
 * three sources built the task, each source with its own endpoint and tag.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashClickTask implements Runnable {
    public final SplashShowCallback callback;
    public final SplashInteractionListener interactionListener;
    public final SplashListener splashListener;
    /**
     * Each constructor sets one source field and nulls the other two, so exactly one of them is
     * non-null in run.
     */
    public SplashClickTask(SplashShowCallback splashShowCallback){
        this.callback = splashShowCallback;
        this.interactionListener = null;
        this.splashListener = null;
    }

    public SplashClickTask(SplashInteractionListener interactionListener) {
        this.callback = null;
        this.interactionListener = interactionListener;
        this.splashListener = null;
    }

    public SplashClickTask(SplashListener splashListener) {
        this.callback = null;
        this.interactionListener = null;
        this.splashListener = splashListener;
    }

    @Override
    public void run() {
        // Sources are tried in order: interaction listener, then SplashListener, then the
        // SplashShowCallback. Each early return keeps the later paths, whose fields are null, from
        // running.
        if (interactionListener != null) {
        // The interaction-listener source takes its ids from its loadListener, appId before adKey.
        HttpClient.trackEvent("http://track.ads.example/track/event/click", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onClick();
            return;
        }
        if (splashListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/click", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong");
        splashListener.listener.onClick();
            return;
        }
        HttpClient.trackEvent("http://track.adserver.example/track/event/click",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang");
        callback.listener.onClick();
    }
}
