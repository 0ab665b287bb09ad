package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;

public class SplashErrorTask implements Runnable {


    public final SplashLoadListener loadListener;
    public final int code;
    public final String msg;

    public SplashErrorTask(SplashLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        HttpClient.trackError("http://track.ads.example/error/log", loadListener.activity, loadListener.appId, loadListener.adKey, 0, "kuaishou", "" + code);
        // The code is logged with a "K" prefix, so 40003 becomes "K40003". Only errorListener is
        // told, not the OSETListener.
        LogUtil.error("showSplashError", "code:K" + code + "---code:message:" + msg);

        loadListener.errorListener.onerror();
    }
}
