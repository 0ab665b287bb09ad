/*
 * Runs on the UI thread when a loaded interstitial fails to show. It sends the message to the
 * error endpoint with type code 2 and logs it. It then calls the SDKErrorListener, which receives
 * no message.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class InterstitialShowFailTask implements Runnable {
    public final InterstitialAdCallback interstitialAdCallback;
    public final String message;

    public InterstitialShowFailTask(InterstitialAdCallback interstitialAdCallback, String message) {
        this.interstitialAdCallback = interstitialAdCallback;
        this.message = message;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.adserver.example/error/log",
                interstitialAdCallback.activity, interstitialAdCallback.slotId,
                interstitialAdCallback.appKey, 2, "huiliang", message);
        LogUtil.log("showInsertError", "code:I" + message);
        interstitialAdCallback.errorListener.onerror();

    }
}
