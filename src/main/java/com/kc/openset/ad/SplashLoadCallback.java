/*
 * Receives the splash handler's load results. Success only sends a request-success event; failure
 * destroys the handler and passes the message and request type to SplashLoadFailTask on the UI
 * thread.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;

public class SplashLoadCallback implements MTGSplashLoadListener {
    public final Activity activity;
    public final String slotId;
    public final String appKey;
    public final MTGSplashHandler handler;
    public final SDKErrorListener errorListener;

    public SplashLoadCallback(HuiliangAdLoader huiliangAdLoader, Activity activity, String slotId,
                      String appKey, MTGSplashHandler handler, SDKErrorListener
                              errorListener) {
        this.activity = activity;
        this.slotId = slotId;
        this.appKey = appKey;
        this.handler = handler;
        this.errorListener = errorListener;
    }

    @Override
    public void onLoadFailed(String message, int reqType) {
        // The handler is destroyed before the failure task is queued, so it is gone by the time
        // the error listener hears of it. The null check covers a callback built without a
        // handler.
        if (handler != null) {
            handler.onDestroy();
        }
        activity.runOnUiThread(new SplashLoadFailTask(this, message, reqType));
    }

    @Override
    public void onLoadSuccessed(int reqType) {
        // Tracked directly, not through runOnUiThread, and no listener is told; SplashShowCallback
        // reports what the user sees.
        HttpClient.trackEvent("http://track.adserver.example/track/event/request_success",
                activity, slotId,
                appKey, 0, "huiliang");
    }

}
