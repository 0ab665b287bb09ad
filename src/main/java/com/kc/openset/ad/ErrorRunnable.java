/*
 * Handles a splash error posted by SplashCallback: it sends an error record with the code onerror
 * and writes a log line. It then calls errorListener.onerror, and the OSETListener gets no call.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class ErrorRunnable implements Runnable {
    public final com.kc.openset.ad.SplashCallback callback;

    public ErrorRunnable(com.kc.openset.ad.SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.sdkserver.example/error/log", callback.activity, callback.placementId, callback.moduleId, 0, "lanren", "onerror");
        LogUtil.log("showSplashError", "code:LR" + "---message:onerror");
        callback.errorListener.onerror();
    }
}
