/*
 * Runs on the UI thread when a full-screen video request fails. It sends an error-log tracking
 * call with the code as text and logs code and message in one line, e.g.
 * "code:K5---code:message:busy" for 5 and "busy". Then it calls the error listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class FullScreenErrorTask implements Runnable {

    public final FullScreenVideoLoadListener loadListener;
    public final int code;
    public final String msg;

    public FullScreenErrorTask(FullScreenVideoLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.ads.example/error/log", loadListener.activity, loadListener.appId, loadListener.adKey, 3, "kuaishou", "" + code);
        LogUtil.error("showFullVideoError", "code:K" + code + "---code:message:" + msg);
        loadListener.errorListener.onerror();
    }
}
