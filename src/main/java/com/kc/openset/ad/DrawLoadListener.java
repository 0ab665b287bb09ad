/*
 * Handles the result of a draw-ad request. On success it records a request_success event, builds
 * one view per ad, attaches a DrawInteractionListener to each and hands all views to the caller in
 * list order. On failure it tracks the error code, logs it and calls the error listener. Unlike
 * the other load listeners, it calls the caller directly rather than posting to the UI thread.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public class DrawLoadListener implements KsLoadManager.DrawAdListener {


    public final Activity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETDrawInformationListener listener;

    public DrawLoadListener(InnerContentLoader loader, Activity activity, String appId, String adKey, SDKErrorListener errorListener, OSETDrawInformationListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {

        // Only the first element is checked for null. An empty result is logged and reported
        // to errorListener.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            LogUtil.error("showDrawError", "code: K广告数据为空");
            errorListener.onerror();
            return;
        }


        HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 6, "kuaishou");

        List<View> views = new ArrayList<>();
        // Each ad gets its own interaction listener bound to its own view, so the tag used as a
        // click marker is never shared between ads.
        for (KsDrawAd drawAd : list) {
            View view = drawAd.getDrawView(activity);
            views.add(view);
            drawAd.setAdInteractionListener(new DrawInteractionListener(this, view, drawAd));
        }
        listener.loadSuccess(views);
    }

    @Override
    public void onError(int code, String msg) {

        // The int code is turned into text for the tracking call, e.g. -2 becomes "-2".
        HttpClient.trackError("http://track.ads.example/error/log", activity, appId, adKey, 6, "kuaishou", "" + code);
        LogUtil.error("showDrawError", "code: K广告数据请求失败" + code + msg);
        errorListener.onerror();
    }
}
