/*
 * Receives the banner SDK's callbacks for one banner request and hands each one to the UI thread
 * as a small task. Each task sends a tracking event and calls the caller's listener. The loader
 * builds this object with that request's ids, container and listeners, and the tasks read those
 * public fields back.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.out.BannerAdListener;

public class BannerAdCallback implements BannerAdListener {
    /**
     * The banner view is read from this loader when a callback fires rather than captured here, so
     * if a newer request has replaced it, the newer view is the one attached or released.
     */
    public final HuiliangAdLoader huiliangAdLoader;
    public final Activity activity;
    public final String slotId;
    public final String appKey;
    public final SDKErrorListener errorListener;
    public final ViewGroup container;
    public final OSETListener listener;

    public BannerAdCallback(HuiliangAdLoader huiliangAdLoader, Activity activity, String slotId,
                     String appKey, SDKErrorListener errorListener, ViewGroup container,
                     OSETListener listener) {
        this.huiliangAdLoader = huiliangAdLoader;
        this.activity = activity;
        this.slotId = slotId;
        this.appKey = appKey;
        this.errorListener = errorListener;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(String message) {
        // Failure goes through BannerLoadFailTask to the SDKErrorListener, not to the
        // OSETListener.
        activity.runOnUiThread(new BannerLoadFailTask(this,message));
    }

    @Override
    public void onLoadSuccessed() {
        LogUtil.log("onLoadSuccessed", "code:IonLoadSuccessed");
        // Clears the container before adding the banner, so a reload never leaves two banners in
        // it. These view calls run on the UI thread, ahead of the success task.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(huiliangAdLoader.bannerView);
            }
        });
        activity.runOnUiThread(new BannerLoadSuccessTask(this));
    }

    @Override
    public void onLogImpression() {
        LogUtil.log("onLogImpression", "code:IonLogImpression");
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new BannerClickTask(this));
    }

    @Override
    public void onLeaveApp() {

    }

    @Override
    public void showFullScreen() {
    }

    @Override
    public void closeFullScreen() {

    }

    @Override
    public void onCloseBanner() {
        // The view is released before the close task is queued, so the listener hears onClose
        // after release; the null check covers a loader holding no view.
        if (huiliangAdLoader.bannerView != null) {
            huiliangAdLoader.bannerView.release();
        }
        activity.runOnUiThread(new BannerCloseTask(this));
    }

}
