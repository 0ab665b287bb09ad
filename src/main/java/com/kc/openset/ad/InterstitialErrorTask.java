/*
 * Runs on the UI thread when an interstitial fails to load. It sends an error event with type code
 * 2 and the SDK error code as text, and logs the code and message. It then calls the error
 * listener held by the InterstitialListener that posted it.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.qq.e.comm.util.AdError;

public class InterstitialErrorTask implements Runnable{
    public final InterstitialListener interstitialListener;
    public final AdError adError;

    public InterstitialErrorTask(InterstitialListener interstitialListener, AdError
            adError) {
        this.interstitialListener = interstitialListener;
        this.adError = adError;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://collector.example/error/log", interstitialListener.activity,
                interstitialListener.codeId,
                interstitialListener.appId, 2, "guangdiantong", "" + adError.getErrorCode());
        // The log tag and message format are the same ones the interstitial video error task uses.
        LogUtil.error("showInsertError", "code:A" + adError.getErrorCode() + "---message:" +
                adError.getErrorMsg());
        interstitialListener.errorListener.onerror();
    }
}
