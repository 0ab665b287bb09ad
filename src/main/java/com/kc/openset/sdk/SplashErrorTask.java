/*
 * Handles a splash failure on the UI thread. The code goes to the error log as text and is logged
 * locally with an S prefix. The SDK errorListener is then called in place of the caller's
 * OSETListener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class SplashErrorTask implements Runnable {
    public final SplashListener outer;
    public final int code;
    public final String message;

    public SplashErrorTask(SplashListener outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    public void run() {
        HttpClient.trackError("http://tracker.example/error/log", outer.activity, outer.requestId, outer.osetPosId, 0,"opendsp", code + "");
        LogUtil.logError("showSplashError", "code:S" + code + "---message:" + message);
        this.outer.errorListener.onerror();
    }
}
