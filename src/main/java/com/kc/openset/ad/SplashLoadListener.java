package com.kc.openset.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Receives the splash load result. It keeps the request context so later tasks track events with
 * the same appId and adKey.
 */
public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    public final FragmentActivity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETListener listener;
    public final ViewGroup group;



    public SplashLoadListener(InnerContentLoader loader, FragmentActivity activty, String appId, String adKey, SDKErrorListener errorListener, OSETListener listener, ViewGroup group) {
        this.activity = activty;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
        this.group = group;
    }

    @Override
    public void onError(int code, String msg) {
        // Runs on the UI thread, so error tracking and errorListener run there.
        activity.runOnUiThread(new SplashErrorTask(this, code, msg));
    }


    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        Fragment fragment_splashAd = ksSplashScreenAd.getFragment(new SplashInteractionListener(this));
        HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 0, "kuaishou");
        // group must have an id in the activity's layout. commitAllowingStateLoss stops the
        // replace from throwing when the activity state is already saved.
        activity.getSupportFragmentManager().beginTransaction().replace(group.getId(),fragment_splashAd).commitAllowingStateLoss();

    }
}
