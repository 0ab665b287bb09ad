/*
 * Forwards playback callbacks of the loaded full-screen video ad to the UI thread as small tasks.
 * Each task shares this listener and, through it, the load listener's activity, ids and caller
 * callbacks. Start maps to FullScreenShowTask, end to FullScreenPlayEndTask, click and dismiss to
 * the click and close tasks, and play errors to FullScreenPlayErrorTask with the SDK's code and
 * extra values.
 */
package com.kc.openset.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener{


    public final FullScreenVideoLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.activity.runOnUiThread(new FullScreenClickTask(this));
    }

    @Override
    public void onPageDismiss() {
        loadListener.activity.runOnUiThread(new FullScreenCloseTask(this));
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoPlayEnd() {
        loadListener.activity.runOnUiThread(new FullScreenPlayEndTask(this));
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        loadListener.activity.runOnUiThread(new FullScreenPlayErrorTask(this, code,extra));
    }

    @Override
    public void onVideoPlayStart() {
        loadListener.activity.runOnUiThread(new FullScreenShowTask(this));
    }
}
