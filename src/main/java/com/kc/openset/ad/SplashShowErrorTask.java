/*
 * Runs on the UI thread when the splash cannot be shown. It logs the code and extra text, then
 * passes the code prefixed with "K" (e.g. 3 as "K3") and the extra text to the caller's onError.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class SplashShowErrorTask implements Runnable {


    public final SplashInteractionListener interactionListener;
    public final int code;
    public final String extra;

    public SplashShowErrorTask(SplashInteractionListener interactionListener, int code, String extra) {
        this.interactionListener = interactionListener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        LogUtil.error("splashError","开屏广告显示错误" + code + " extra " + extra);
        interactionListener.loadListener.listener.onError("K" + code, extra);
    }
}
