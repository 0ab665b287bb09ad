/*
 * Runs on the UI thread when a loaded rewarded video fails to show. It logs the message locally
 * and calls the SDKErrorListener, with no error-endpoint event.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class RewardShowFailTask implements Runnable {
    public final RewardVideoCallback callback;
    public final String message;
    public RewardShowFailTask(RewardVideoCallback callback,String message){
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtil.log("showRewardVodeoError", "code:I" + message);
        callback.errorListener.onerror();
    }
}
