// Stand-in for the Yilan video SDK: the little-video feed can't be had, its player never plays.
package com.yilan.sdk.ui.little;

import android.support.v4.app.Fragment;

/** An empty little-video page: the video feed can't be had. */
public class YLLittleVideoFragment extends Fragment {
    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }

    public static void preloadVideo() {
    }
}
