/*
 * Forwards every scroll change to one listener, after ScrollView has handled it.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports its scrolling. */
public class MyScrollView extends ScrollView {
    private OnScrollChanged listener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChanged {
        /**
         * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
         * previous ones.
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChanged(OnScrollChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is kept; setting another replaces it, and null stops the reports.
        if (listener != null) listener.onScroll(l, t, oldl, oldt);
    }
}
