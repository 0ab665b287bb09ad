package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.qq.e.comm.util.AdError;

/**
 * Logs a splash failure, reports its code, then hands control to the error listener.
 */
public class SplashErrorTask implements Runnable{
    public final SplashListener splashListener;
    public final AdError adError;

    public SplashErrorTask(SplashListener splashListener, AdError adError) {
        this.splashListener = splashListener;
        this.adError = adError;
    }

    @Override
    public void run() {
        // Only the numeric code is sent; the message goes to the log alone.
        HttpClient.trackError("http://collector.example/error/log", splashListener.activity, splashListener.codeId,
                splashListener.appId, 0, "guangdiantong", "" + adError.getErrorCode
                        ());
        // Codes are shown with an "A" prefix in logs.
        LogUtil.error("showSplashError", "code:A" + adError.getErrorCode() + "---code:message:" + adError
                .getErrorMsg());
        splashListener.errorListener.onerror();
    }
}
