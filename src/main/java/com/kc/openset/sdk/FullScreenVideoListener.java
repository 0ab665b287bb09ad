/*
 * Bridges the ad library's full-screen video callbacks to the caller. Each callback creates a task
 * bound to this object and posts it to the activity's UI thread. The task reads activity,
 * requestId and osetPosId for tracking, and calls either listener or errorListener. The load
 * callback is where type matters: FullScreenVideoLoadTask uses it to either play the ad at once or
 * wait for a later show call.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.od.util.ODVideoListener;

/**
 * 全屏视频监听
 */
public class FullScreenVideoListener implements ODVideoListener {

    public final OpenDspSDK openDspSDK;
    public final Activity activity;
    public final String requestId;
    /**
     * Filled from the ttPosId argument of showFullScreenVideo2. It is used as the position id in
     * every tracking call and in the load flag key.
     */
    public final String osetPosId;
    public final int type;  //0自动播放 1手动加载
    public final SDKErrorListener errorListener;
    public final OSETVideoListener listener;

    public FullScreenVideoListener(OpenDspSDK openDspSDK, Activity activity, OSETVideoListener listener, String requestId, String osetPosId, int type, SDKErrorListener errorListener) {
        this.openDspSDK = openDspSDK;
        this.activity = activity;
        this.listener = listener;
        this.requestId = requestId;
        this.osetPosId = osetPosId;
        this.type = type;
        this.errorListener = errorListener;
    }


    @Override
    public void onShow() {
        activity.runOnUiThread(new FullScreenVideoShowTask(this));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new FullScreenVideoCloseTask(this));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new FullScreenVideoClickTask(this));
    }

    @Override
    public void onVideoEnd() {
        activity.runOnUiThread(new FullScreenVideoEndTask(this));
    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new FullScreenVideoLoadTask(this));
    }

    @Override
    public void onNo(int code, String information) {

        activity.runOnUiThread(new FullScreenVideoErrorTask(this, code, information));
    }


}
