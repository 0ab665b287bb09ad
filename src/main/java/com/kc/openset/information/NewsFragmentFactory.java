/*
 * Creates an InformationFragment set up with the slot ids, the ad interval and a scroll listener.
 * Callers without a listener get one that does nothing.
 */
package com.kc.openset.information;

import android.support.v4.app.Fragment;

import com.kc.openset.news.StartTimeListener;

/**
 * Builds the news feed fragment: posId serves the information ads, videoPosId the video content.
 */
public class NewsFragmentFactory {

    public Fragment createFragment(String posId, int adInterval, String videoPosId) {
        // A no-op listener, so setup is never handed null from this overload.
        return createFragment(posId, adInterval, videoPosId, new StartTimeListener() {
            @Override
            public void start() {
            }
        });
    }

    public Fragment createFragment(String posId, int adInterval, String videoPosId, StartTimeListener listener) {
        // The first setup argument is always "recommend" from this factory.
        return new InformationFragment().setup("recommend", posId, adInterval, videoPosId, listener);
    }
}
