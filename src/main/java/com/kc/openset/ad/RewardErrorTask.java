/*
 * Runs on the UI thread when a reward video request fails. It sends an error-log tracking call
 * with reward category 4 and the code as text, and logs code and message in one line. Then it
 * calls the error listener.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class RewardErrorTask implements Runnable {

    public final RewardVideoLoadListener loadListener;
    public final int code;
    public final String msg;

    public RewardErrorTask(RewardVideoLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.ads.example/error/log", loadListener.activity, loadListener.appId, loadListener.adKey, 4, "kuaishou", "" + code);
        LogUtil.error("showRewardVideoError", "code:K" + code + "---code:message:" + msg);
        loadListener.errorListener.onerror();
    }
}
