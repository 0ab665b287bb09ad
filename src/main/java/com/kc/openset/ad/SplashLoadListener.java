/*
 * Receives splash ad results from two SDKs through one object. The first constructor serves the
 * KsAdSDK path, which puts the SDK's splash fragment into group. The second serves the
 * FoxNativeSplashHolder path, which places a view into container. Each constructor sets only its
 * own path's fields and leaves the other path's fields null, so an instance should only receive
 * callbacks from the SDK it was built for. Most callbacks post a task to the activity's UI thread.
 */
package com.kc.openset.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lechuan.midunovel.view.holder.FoxNativeSplashHolder;
import com.lechuan.midunovel.view.holder.FoxSplashAd;

public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener, FoxNativeSplashHolder.LoadSplashAdListener {

    public final FragmentActivity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETListener listener;
    public final ViewGroup group;
    public final ViewGroup container;
    public final String adId;



    public SplashLoadListener(InnerContentLoader loader, FragmentActivity activty, String appId, String adKey, SDKErrorListener errorListener, OSETListener listener, ViewGroup group) {
        this.activity = activty;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
        this.group = group;
        this.container = null;
        this.adId = null;
    }

    public SplashLoadListener(SplashAdManager splashAdManager, ViewGroup viewGroup, Activity activity, String adId, String appId, OSETListener listener, SDKErrorListener errorListener) {
        this.container = viewGroup;
        // The cast requires the passed activity to be a FragmentActivity; any other Activity
        // throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
        this.adId = adId;
        this.appId = appId;
        this.listener = listener;
        this.errorListener = errorListener;
        this.adKey = null;
        this.group = null;
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new SplashErrorTask(this, code, msg));
    }


    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        Fragment fragment_splashAd = ksSplashScreenAd.getFragment(new SplashInteractionListener(this));
        HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 0, "kuaishou");
        // Replacing the contents of group shows the splash fragment there. commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state, where commit
        // would throw.
        activity.getSupportFragmentManager().beginTransaction().replace(group.getId(),fragment_splashAd).commitAllowingStateLoss();

    }

    public void onAdActivityClose(String message) {
        this.activity.runOnUiThread(new ActivityCloseTask(this));
    }

    public void onAdClick() {
        this.activity.runOnUiThread(new AdClickTask(this));
    }

    public void onAdExposure() {
        this.activity.runOnUiThread(new AdExposureTask(this));
    }

    public void onCloseClick() {
        this.activity.runOnUiThread(new CloseClickTask(this));
    }

    /**
     * Only logs the message; no task is posted and the caller is not told.
     */
    public void onError(String message) {
        LogUtil.logError("showSplashError", "onError--code:H " + message);
    }

    public void onFailedToReceiveAd() {
        this.activity.runOnUiThread(new FailedToReceiveTask(this));
    }

    public void onLoadFailed() {
        this.activity.runOnUiThread(new LoadFailedTask(this));
    }

    public void onReceiveAd() {
        LogUtil.logError("showSplashError", "onReceiveAd");
    }

    public void onTimeOut() {
        this.activity.runOnUiThread(new SplashTimeOutTask(this));
    }

    public void splashAdSuccess(FoxSplashAd foxSplashAd) {
        View view = null;
        if (foxSplashAd != null) {
            foxSplashAd.setScaleType(ImageView.ScaleType.FIT_XY);
            foxSplashAd.setCountTtime(5);
            view = foxSplashAd.getView();
        }
        // A missing view, a missing container or a finishing activity ends the splash through
        // SplashCloseTask instead of showing anything, and no success event is sent.
        if (view == null || this.container == null || this.activity.isFinishing()) {
            this.activity.runOnUiThread(new SplashCloseTask(this));
            return;
        }
        HttpClient.trackEvent("http://track.adsdk.example/track/event/request_success", this.activity, this.adId, this.appId, 0, "tuia");
        // Clearing first leaves the ad view as the container's only child.
        this.container.removeAllViews();
        this.container.addView(view);
    }
}
