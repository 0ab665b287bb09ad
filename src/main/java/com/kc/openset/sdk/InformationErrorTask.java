/*
 * Handles a feed failure on the UI thread. Unlike the other error tasks, its code is already a
 * String; it is sent to the error log, then logged locally with an S prefix, and finally the SDK
 * errorListener is called.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class InformationErrorTask implements Runnable {
    public final InformationListenerAdapter outer;
    public final String code;
    public final String message;

    public InformationErrorTask(InformationListenerAdapter outer, String code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    public void run() {
        HttpClient.trackError("http://tracker.example/error/log", outer.activity, outer.requestId, outer.osetPosId, 5,"opendsp", code + "");

        LogUtil.logError("showInformationError", "code:S" + code + "--message:" + message);
        this.outer.errorListener.onerror();
    }
}
