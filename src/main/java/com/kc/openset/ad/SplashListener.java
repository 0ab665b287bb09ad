/*
 * Handles splash callbacks from the ad SDK. Load success is tracked directly in the callback.
 * Click, dismiss, present and failure are each posted to the activity's UI thread as tasks that
 * track the event and call the caller through this object's fields. Exposure and tick do nothing,
 * so the caller's show signal comes from onADPresent, and the remaining time is never passed on.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashListener implements SplashADListener {
    public final Activity activity;
    public final String codeId;
    public final String appId;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    /**
     * appId receives the slot id passed by loadSplashAD. The helper argument is not stored.
     */
    public SplashListener(GdtAdHelper gdtAdHelper, Activity activity, String codeId, String
            appId, OSETListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.codeId = codeId;
        this.appId = appId;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onADClicked() {
        activity.runOnUiThread(new SplashClickTask(this));
    }

    @Override
    public void onADDismissed() {
        activity.runOnUiThread(new SplashDismissTask(this));
    }

    /**
     * expireTimestamp is not used; only the request-success event is sent.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        HttpClient.trackEvent("http://collector.example/track/event/request_success", activity,
                codeId, appId, 0, "guangdiantong");
    }

    @Override
    public void onADPresent() {
        activity.runOnUiThread(new SplashShowTask(this));
    }

    @Override
    public void onADExposure() {
        // 当广告曝光时调用
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        //millisUntilFinished指剩余展示时间
    }

    @Override
    public void onNoAD(AdError adError) {
        activity.runOnUiThread(new SplashErrorTask(this, adError));
    }

}
