/*
 * Handles a splash load timeout posted by SplashCallback: it sends an error record with the code
 * timeout, writes a log line and calls errorListener.onerror, just as an error does apart from the
 * code.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class TimeoutRunnable implements Runnable {
    public final com.kc.openset.ad.SplashCallback callback;

    public TimeoutRunnable(com.kc.openset.ad.SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.sdkserver.example/error/log", callback.activity, callback.placementId, callback.moduleId, 0, "lanren", "timeout");
        LogUtil.log("showSplashError", "code:LR" + "---message:加载超时");
        callback.errorListener.onerror();
    }
}
