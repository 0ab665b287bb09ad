/*
 * Runs on the UI thread when reward playback fails. It logs the SDK's code and extra value in one
 * line, e.g. "code:K2---code:message:7", and calls the error listener without a tracking request.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class RewardPlayErrorTask implements Runnable {

    public final RewardInteractionListener interactionListener;
    public final int code;
    public final int extra;

    public RewardPlayErrorTask(RewardInteractionListener interactionListener, int code, int extra) {
        this.interactionListener = interactionListener;
        this.code = code;
        this.extra = extra;
    }


    @Override
    public void run() {
        LogUtil.error("showRewardVideoError", "code:K" + code + "---code:message:" + extra);
        interactionListener.loadListener.errorListener.onerror();
    }
}
