/*
 * Bridges the ad library's reward video callbacks to the caller. Each callback wraps this object
 * in a task posted to the activity's UI thread, and the tasks read its fields for tracking, reward
 * posting and listener calls. RewardVideoLoadTask uses type to decide whether a loaded ad plays at
 * once.
 */
package com.kc.openset.sdk;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.od.util.ODVideoListener;

/**
 * 激励视频监听
 */
public class RewardVideoListener implements ODVideoListener {
    public final OpenDspSDK openDspSDK;
    public final Activity activity;
    /**
     * Read by RewardVideoEndTask and RewardVideoCloseCallbackTask. When it is true, each of them
     * posts the request id, so a video that ends and is then closed posts twice.
     */
    public final boolean isVerify;
    public final String requestId;
    public final String osetPosId;
    public final int type; //0自动播放 1手动加载
    public final SDKErrorListener errorListener;
    public final OSETVideoListener listener;

    public RewardVideoListener(OpenDspSDK openDspSDK, Activity activity, boolean isVerify, String requestId, OSETVideoListener listener, String osetPosId, int type, SDKErrorListener errorListener) {
        this.openDspSDK = openDspSDK;
        this.activity = activity;
        this.isVerify = isVerify;
        this.requestId = requestId;
        this.listener = listener;
        this.osetPosId = osetPosId;
        this.type = type;
        this.errorListener = errorListener;
    }


    @Override
    public void onShow() {
        activity.runOnUiThread(new RewardVideoShowTask(this));
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new RewardVideoCloseTask(this));
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new RewardVideoClickTask(this));
    }

    @Override
    public void onVideoEnd() {
        activity.runOnUiThread(new RewardVideoEndTask(this));
    }

    @Override
    public void onLoad() {
        activity.runOnUiThread(new RewardVideoLoadTask(this));
    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onNo(int code, String information) {

        activity.runOnUiThread(new RewardVideoErrorTask(this, code, information));
    }
}
