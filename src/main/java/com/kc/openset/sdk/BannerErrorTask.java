/*
 * Handles a banner failure on the UI thread. It sends the error code to the error log endpoint and
 * writes a local error log. It then calls the SDK's errorListener instead of the caller's
 * OSETListener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class BannerErrorTask implements Runnable {
    public final BannerListener outer;
    public final int code;
    public final String message;

    public BannerErrorTask(BannerListener outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    public void run() {
        // The integer code is sent as text. The local log puts an S before it, so code 3 is logged
        // as "code:S3".
        HttpClient.trackError("http://tracker.example/error/log", outer.activity, outer.requestId, outer.osetPosId, 1,"opendsp", code + "");
        LogUtil.logError("showBannerError", "code:S" + code + "---message:" + message);
        this.outer.errorListener.onerror();
    }
}
