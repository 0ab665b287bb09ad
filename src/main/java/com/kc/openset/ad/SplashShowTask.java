/*
 * Records a splash impression on the UI thread and calls the caller's onShow, for either of two
 * sources picked by constructor. The SplashListener constructor leaves interactionListener null
 * and the other leaves splashListener null. run therefore tests splashListener first and takes
 * only the matching branch. Each branch sends its own tracking request with category 0 before
 * onShow.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;

public class SplashShowTask implements Runnable {



    public final SplashInteractionListener interactionListener;

    public final SplashListener splashListener;

    public SplashShowTask(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        this.splashListener = null;
    }

    public SplashShowTask(SplashListener splashListener) {
        this.interactionListener = null;
        this.splashListener = splashListener;
    }

    @Override
    public void run() {
        if (splashListener != null) {
        HttpClient.trackEvent("http://collector.example/track/event/imp", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong");
        splashListener.listener.onShow();
            return;
        }
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 0, "kuaishou");
        interactionListener.loadListener.listener.onShow();
    }
}
