/*
 * Turns banner callbacks from the ad SDK into tracking events and caller callbacks. Load success
 * is only tracked, directly in the callback. Exposure, close, click and failure are each wrapped
 * in a task and posted to the activity's UI thread, and the task reads this listener's fields. The
 * leave-app and overlay callbacks do nothing.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerListener implements UnifiedBannerADListener {

    public final Activity activity;
    public final String codeId;
    public final String appId;
    public final SDKErrorListener errorListener;
    public final OSETListener listener;

    /**
     * The helper argument is not stored. appId receives the second id the helper passes, which is
     * the slot id in loadBannerAD.
     */
    public BannerListener(GdtAdHelper gdtAdHelper, Activity activity, String codeId, String
            appId, SDKErrorListener errorListener, OSETListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.appId = appId;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void onADReceive() {
        // Only tracking happens here: the caller hears nothing until exposure, and a failure
        // reaches it through onNoAD.
        HttpClient.trackEvent("http://collector.example/track/event/request_success", activity,
                codeId, appId, 1, "guangdiantong");
    }

    @Override
    public void onADExposure() {
        activity.runOnUiThread(new BannerExposureTask(this));
    }

    @Override
    public void onADClosed() {
        activity.runOnUiThread(new BannerCloseTask(this));
    }

    @Override
    public void onADClicked() {
       activity.runOnUiThread(new BannerClickTask(this));
    }

    @Override
    public void onADLeftApplication() {
        //广告离开应用
    }

    @Override
    public void onADOpenOverlay() {
        //广告浮层展开
    }

    @Override
    public void onADCloseOverlay() {
        //广告浮层关闭
    }

    @Override
    public void onNoAD(AdError error) {
        activity.runOnUiThread(new BannerErrorTask(this,error));
    }
}
