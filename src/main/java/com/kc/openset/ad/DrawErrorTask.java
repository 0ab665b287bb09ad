/*
 * Reports a draw-ad video playback failure on the UI thread. It sends an error-log tracking call
 * with error code "0" and logs the failure. Then it calls the load's error listener, reaching
 * every value through the interaction listener's load listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class DrawErrorTask implements Runnable {

    public final DrawInteractionListener interactionListener;

    public DrawErrorTask(DrawInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.ads.example/error/log", interactionListener.loadListener.activity, interactionListener.loadListener.appId, interactionListener.loadListener.adKey, 6, "kuaishou", "0");
        LogUtil.error("showDrawFeed_onError", "code:K 视频播放错误");
        interactionListener.loadListener.errorListener.onerror();
    }
}
