/*
 * Runs on the UI thread after an interstitial fails to load. It logs the SDK message locally and
 * calls the SDKErrorListener, sending no error-endpoint event.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class InterstitialLoadFailTask implements Runnable{
    public final InterstitialAdCallback interstitialAdCallback;
    public final String message;

    public InterstitialLoadFailTask(InterstitialAdCallback interstitialAdCallback, String message) {
        this.interstitialAdCallback = interstitialAdCallback;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtil.log("loadInsertError", "code:I" + message);
        interstitialAdCallback.errorListener.onerror();
    }
}
