/*
 * Runs on the UI thread after a rewarded video fails to load. It sends the message to the error
 * endpoint with type code 4, appKey before slotId, logs it, then calls the SDKErrorListener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class RewardLoadErrorTask implements Runnable {
    public final RewardVideoCallback callback;
    public final String message;

    public RewardLoadErrorTask(RewardVideoCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.adserver.example/error/log",
                callback.activity, callback.appKey,
                callback.slotId, 4, "huiliang", message);
        LogUtil.log("showRewardVodeoError", "code:I" + message);
        callback.errorListener.onerror();
    }
}
