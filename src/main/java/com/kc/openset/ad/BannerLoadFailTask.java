/*
 * Runs on the UI thread after a failed banner load. It sends the SDK's message to the error
 * endpoint and the local log, then tells the SDKErrorListener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class BannerLoadFailTask implements Runnable {
    public final BannerAdCallback bannerAdCallback;
    public final String message;

    public BannerLoadFailTask(BannerAdCallback bannerAdCallback, String message) {
        this.bannerAdCallback = bannerAdCallback;
        this.message = message;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.adserver.example/error/log",
                bannerAdCallback.activity, bannerAdCallback.slotId,
                bannerAdCallback.appKey, 1, "huiliang", message);
        LogUtil.log("showBannerError", "code:I" + message);
        // onerror gets no message; the text reaches only the tracking call and the log above.
        bannerAdCallback.errorListener.onerror();
    }
}
