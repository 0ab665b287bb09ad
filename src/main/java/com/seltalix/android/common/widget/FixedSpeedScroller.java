/*
 * Replaces the duration of every startScroll call with mDuration, which is 250 ms unless
 * setmDuration changes it.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller whose scrolls all take the set duration (for a ViewPager's page change). */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The four-argument startScroll of Scroller calls this one, so both forms use mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
