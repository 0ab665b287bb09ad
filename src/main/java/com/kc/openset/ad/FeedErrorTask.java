/*
 * Runs on the UI thread after a feed request fails. It sends an error-log tracking call with the
 * code as text and logs code and message together, e.g. code 10 and "x" as "code:K10---message:x".
 * Then it calls the error listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class FeedErrorTask implements Runnable {

    public final FeedLoadListener loadListener;
    public final int code;
    public final String msg;

    public FeedErrorTask(FeedLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.ads.example/error/log", loadListener.activity, loadListener.appId, loadListener.adKey, 5, "kuaishou", "" + code);
        LogUtil.error("showInformationError", "code:K" + code + "---message:" + msg);
        loadListener.errorListener.onerror();
    }
}
