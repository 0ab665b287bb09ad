/*
 * Handles a full-screen video failure on the UI thread. The code is reported as text to the error
 * log and logged locally with an S prefix. The SDK's errorListener is then notified instead of the
 * caller's video listener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class FullScreenVideoErrorTask implements Runnable {

    public final FullScreenVideoListener outer;
    public final int code;
    public final String message;

    public FullScreenVideoErrorTask(FullScreenVideoListener outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    public void run() {
        HttpClient.trackError("http://tracker.example/error/log", outer.activity, outer.requestId, outer.osetPosId, 3,"opendsp", code + "");
        LogUtil.logError("showFullScreenError", "code:S" + code + "---message:" + message);
        this.outer.errorListener.onerror();
    }
}
