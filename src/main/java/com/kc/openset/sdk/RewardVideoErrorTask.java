/*
 * Handles a reward video failure on the UI thread. The code is sent to the error log as text and
 * logged locally with an S prefix. The SDK errorListener is then called rather than the caller's
 * video listener.
 */
package com.kc.openset.sdk;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class RewardVideoErrorTask implements Runnable {
    public final RewardVideoListener outer;

    public final int code;
    public final String message;

    public RewardVideoErrorTask(RewardVideoListener outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    public void run() {
        HttpClient.trackError("http://tracker.example/error/log", outer.activity, outer.requestId, outer.osetPosId, 4,"opendsp", code + "");
        LogUtil.logError("showRewardError", "code:S" + code + "---message:" + message);
        this.outer.errorListener.onerror();
    }
}
