/*
 * Reports a splash failure on the UI thread for either of two sources, chosen by constructor. One
 * is built from a SplashLoadListener with an int code and message, the other from a SplashListener
 * and an AdError. run checks splashListener first, so only one branch's tracking, log and error
 * callback runs.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.qq.e.comm.util.AdError;

public class SplashErrorTask implements Runnable {


    public final SplashLoadListener loadListener;
    public final int code;
    public final String msg;
    public final SplashListener splashListener;
    public final AdError adError;

    public SplashErrorTask(SplashLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
        this.splashListener = null;
        this.adError = null;
    }

    public SplashErrorTask(SplashListener splashListener, AdError adError) {
        this.loadListener = null;
        this.code = 0;
        this.msg = null;
        this.splashListener = splashListener;
        this.adError = adError;
    }

    @Override
    public void run() {
        // Only the AdError constructor sets splashListener, so this branch reads adError and the
        // other reads loadListener; each constructor leaves the other side null.
        if (splashListener != null) {
        HttpClient.trackError("http://collector.example/error/log", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong", "" + adError.getErrorCode
                        ());
        LogUtil.error("showSplashError", "code:A" + adError.getErrorCode() + "---code:message:" + adError
                .getErrorMsg());
        splashListener.errorListener.onerror();
            return;
        }
        HttpClient.trackError("http://track.ads.example/error/log", loadListener.activity, loadListener.appId, loadListener.adKey, 0, "kuaishou", "" + code);
        LogUtil.error("showSplashError", "code:K" + code + "---code:message:" + msg);

        loadListener.errorListener.onerror();
    }
}
