/*
 * Keeps the activity and the app's OSETVideoListener in public fields, and hands itself to
 * VideoEndTask, which it runs through the activity's runOnUiThread when the interstitial video
 * completes.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;

/**
 * Media listener of the full-screen interstitial video: only the end of playback is forwarded.
 */
public class VideoMediaListener implements UnifiedInterstitialMediaListener {
    public final Activity activity;
    public final OSETVideoListener listener;

    public VideoMediaListener(GdtAdHelper gdtAdHelper, Activity activity, OSETVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onVideoComplete() {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
        // it there.
        activity.runOnUiThread(new VideoEndTask(this));
    }
}
