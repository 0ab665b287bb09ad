/*
 * Callbacks for draw feed ads: the loaded views arrive in one list, then click and show name a
 * view, while video playback events carry no view.
 */
package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Callbacks of draw (full-screen vertical video) feed ads.
 */
public interface OSETDrawInformationListener {
    void loadSuccess(List<View> views);

    void onAdClicked(View view);

    void onAdShow(View view);

    void onVideoAdComplete();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdStartPlay();
}
