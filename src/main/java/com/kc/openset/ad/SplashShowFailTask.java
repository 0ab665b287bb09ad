/*
 * Runs on the UI thread when a loaded splash fails to show. It logs the message locally and calls
 * the SDKErrorListener, sending nothing to the error endpoint.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class SplashShowFailTask implements Runnable {
    public final SplashShowCallback callback;
    public final String message;
    public SplashShowFailTask(SplashShowCallback splashShowCallback, String message) {
        this.callback = splashShowCallback;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtil.log("showSplashError", "code:I" + message);
        callback.errorListener.onerror();
    }
}
