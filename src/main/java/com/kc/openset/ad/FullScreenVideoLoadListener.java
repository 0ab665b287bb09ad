/*
 * Handles the result of a full-screen video request. The first ad of a non-empty list is stored in
 * the shared loader and given a FullScreenInteractionListener. loadMode then decides whether to
 * play it at once or keep it for a later InnerContentLoader.showFullScreenVideoAd call. Request
 * failures go to the UI thread as FullScreenErrorTask.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener{


    public final InnerContentLoader loader;
    public final Activity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETVideoListener listener;
    public final int loadMode;

    public FullScreenVideoLoadListener(InnerContentLoader loader, Activity activity, String appId, String adKey, SDKErrorListener errorListener, OSETVideoListener listener, int loadMode) {
        this.loader = loader;
        this.activity = activity;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
        this.loadMode = loadMode;
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new FullScreenErrorTask(this, code, msg));
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // A null or empty list is reported to errorListener.
        if (list!= null && list.size() > 0) {
            HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 3, "kuaishou");
            // Only index 0 is used; storing it on the loader is what lets showFullScreenVideoAd
            // find it later, and each later successful load replaces it.
            loader.fullScreenVideoAd = list.get(0);
            loader.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            // loadMode 0 plays right away; any other value, e.g. 1, marks the ad key as loaded and
            // calls onLoad instead.
            if(loadMode == 0) {
                loader.fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
            } else {
                // For adKey "abc" the marker is written under the key "abc_load".
                DeviceHelper.putString(activity, adKey + "_load", "kuaishou");
                listener.onLoad();
            }
        } else {
            errorListener.onerror();
        }
    }
}
