/*
 * Receives playback and interaction callbacks for one draw ad and forwards them to the caller's
 * OSETDrawInformationListener. That listener, together with the activity, app id and ad key used
 * for tracking, comes from the shared DrawLoadListener. Click and show send a tracking event
 * first. Play errors are handed to DrawErrorTask on the UI thread, while the other callbacks run
 * on whatever thread the SDK calls them from.
 */
package com.kc.openset.ad;

import android.view.View;

import com.kc.openset.net.HttpClient;
import com.kwad.sdk.api.KsDrawAd;

public class DrawInteractionListener implements KsDrawAd.AdInteractionListener{

    public final DrawLoadListener loadListener;
    public final View view;
    public final KsDrawAd ad;

    public DrawInteractionListener(DrawLoadListener loadListener, View view, KsDrawAd ad) {
        this.loadListener = loadListener;
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // the view's tag marks that the click has already been reported
        if (view.getTag() == null) {
            HttpClient.trackEvent("http://track.ads.example/track/event/click", loadListener.activity, loadListener.appId, loadListener.adKey, 6, "kuaishou");
            // Any non-null tag serves as the marker; later clicks skip tracking but still reach
            // the caller below.
            view.setTag("asdfasfd");
        }

        loadListener.listener.onAdClicked(ad.getDrawView(loadListener.activity));

    }

    @Override
    public void onAdShow() {
        HttpClient.trackEvent("http://track.ads.example/track/event/imp", loadListener.activity, loadListener.appId, loadListener.adKey, 6, "kuaishou");
        loadListener.listener.onAdShow(ad.getDrawView(loadListener.activity));
    }

    @Override
    public void onVideoPlayEnd() {
        loadListener.listener.onVideoAdComplete();
    }

    @Override
    public void onVideoPlayError() {
        loadListener.activity.runOnUiThread(new DrawErrorTask(this));
    }

    @Override
    public void onVideoPlayPause() {
        loadListener.listener.onVideoAdPaused();
    }

    @Override
    public void onVideoPlayResume() {
        loadListener.listener.onVideoAdContinuePlay();
    }

    @Override
    public void onVideoPlayStart() {
        loadListener.listener.onVideoAdStartPlay();
    }
}
