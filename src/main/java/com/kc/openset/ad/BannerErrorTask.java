/*
 * Runs on the UI thread after a banner fails to load. It sends an error event with type code 1 and
 * the SDK error code as text, logs the code and message, and then calls the error listener held by
 * the BannerListener that posted it.
 */
package com.kc.openset.ad;

import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.qq.e.comm.util.AdError;

public class BannerErrorTask implements Runnable{
    public final BannerListener bannerListener;
    public final AdError error;

    public BannerErrorTask(BannerListener bannerListener, AdError error) {
        this.bannerListener = bannerListener;
        this.error = error;
    }

    @Override
    public void run() {

        HttpClient.trackError("http://collector.example/error/log", bannerListener.activity, bannerListener.codeId,
                bannerListener.appId, 1, "guangdiantong", "" + error.getErrorCode());
        LogUtil.error("showBannerError", "code:A=" + error.getErrorCode() + "--message:A=" + error
                .getErrorMsg());
        bannerListener.errorListener.onerror();
    }
}
