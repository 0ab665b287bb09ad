/*
 * Runs on the UI thread after an interstitial video fails to load. It sends an error event with
 * type code 3 and the error code as text, passing appId before codeId. It logs the code and
 * message under the same tag the interstitial error task uses, and then calls the listener's error
 * listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.qq.e.comm.util.AdError;

public class InterstitialVideoErrorTask implements Runnable{
    public final InterstitialVideoListener interstitialVideoListener;
    public final AdError error;

    public InterstitialVideoErrorTask(InterstitialVideoListener interstitialVideoListener,
                                      AdError error) {
        this.interstitialVideoListener = interstitialVideoListener;
        this.error = error;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://collector.example/error/log", interstitialVideoListener.activity,
                interstitialVideoListener.appId,
                interstitialVideoListener.codeId, 3, "guangdiantong", "" + error.getErrorCode());
        LogUtil.error("showInsertError", "code:A" + error.getErrorCode() + "---message:" +
                error.getErrorMsg());
        interstitialVideoListener.errorListener.onerror();
    }
}
