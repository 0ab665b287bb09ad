/*
 * Runs on the UI thread when full-screen playback fails. It logs the SDK's code and extra value in
 * one line and calls the error listener, without sending a tracking request.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class FullScreenPlayErrorTask implements Runnable {

    public final FullScreenInteractionListener interactionListener;
    public final int code;
    public final int extra;

    public FullScreenPlayErrorTask(FullScreenInteractionListener interactionListener, int code, int extra) {
        this.interactionListener = interactionListener;
        this.code = code;
        this.extra = extra;
    }


    @Override
    public void run() {
        LogUtil.error("showFullVideoError", "code:K" + code + "---code:message:" + extra);
        interactionListener.loadListener.errorListener.onerror();
    }
}
