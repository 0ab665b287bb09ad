/*
 * Holds everything needed to report on one feed-ad view and turns each SDK callback into a task
 * posted to the activity's UI thread. Clicks go to FeedClickTask, impressions to FeedShowTask and
 * dislikes to FeedDislikeTask. The view field carries the index tag that FeedClickTask uses for
 * its once-only click key.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kwad.sdk.api.KsFeedAd;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener{

    public final Activity activity;
    public final String adKey;
    public final View view;
    public final String appId;
    public final OSETInformationListener listener;

    public FeedInteractionListener(InnerContentLoader loader, Activity activity, String adKey, View view, String appId, OSETInformationListener listener) {
        this.activity = activity;
        this.adKey = adKey;
        this.view = view;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        activity.runOnUiThread(new FeedClickTask(this));
    }

    @Override
    public void onAdShow() {
        activity.runOnUiThread(new FeedShowTask(this));
    }

    @Override
    public void onDislikeClicked() {
        activity.runOnUiThread(new FeedDislikeTask(this));
    }
}
