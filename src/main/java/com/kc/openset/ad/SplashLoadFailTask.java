/*
 * Runs on the UI thread after a splash fails to load. It sends the message to the error endpoint
 * with type code 0 and logs it together with the SDK's request type. It then calls the
 * SDKErrorListener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class SplashLoadFailTask implements Runnable {
    public final SplashLoadCallback callback;
    public final String message;
    public final int reqType;
    public SplashLoadFailTask(SplashLoadCallback splashLoadCallback, String message, int reqType) {
        this.callback = splashLoadCallback;
        this.message = message;
        this.reqType = reqType;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.adserver.example/error/log",
                callback.activity, callback.slotId,
                callback.appKey, 0, "huiliang", message);
        LogUtil.log("showSplashError", "code:I " + message+", reqType="+reqType);
        callback.errorListener.onerror();

    }
}
