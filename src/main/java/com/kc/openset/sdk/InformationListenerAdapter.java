/*
 * Adapts the ad library's native feed callbacks to this SDK. Each handled callback wraps this
 * adapter in a task and posts it to the activity's UI thread, where the task tracks the event and
 * then reaches the caller's OSETInformationListener or errorListener. Per-view callbacks pass the
 * view along so the caller can tell which item fired.
 */
package com.kc.openset.sdk;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.od.util.ODInformationListener;

import java.util.List;

/**
 * 信息流监听
 */

public class InformationListenerAdapter implements ODInformationListener {

    public final String requestId;
    public final Activity activity;
    public final String osetPosId;
    public final OSETInformationListener listener;
    public final SDKErrorListener errorListener;

    public InformationListenerAdapter(OpenDspSDK openDspSDK, Activity activity, String requestId, String osetPosId, OSETInformationListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.requestId = requestId;
        this.osetPosId = osetPosId;
        this.listener = listener;
        this.errorListener = errorListener;

    }

    /**
     * The list goes to InformationLoadTask, which tags each view with its index before the caller
     * sees it. InformationClickTask builds its key from those tags.
     */
    @Override
    public void loadSuccess(List<View> list) {
        activity.runOnUiThread(new InformationLoadTask(this, list));
    }

    @Override
    public void onClose(View view) {
        activity.runOnUiThread(new InformationCloseTask(this, view));

    }

    @Override
    public void onClick(View view) {
        activity.runOnUiThread(new InformationClickTask(this, view));
    }

    @Override
    public void onShow(View view) {
        activity.runOnUiThread(new InformationShowTask(this, view));

    }

    @Override
    public void onError(String code, String information) {

        activity.runOnUiThread(new InformationErrorTask(this, code, information));
    }

    @Override
    public void onVideoPlayError(View view, String info, String information) {

    }
}
