/*
 * Keeps a list of listeners and calls each one with the new vertical scroll offset after
 * ScrollView has handled a scroll.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** ScrollView that tells each added listener its new scroll position. */
public class MyScrollViews extends ScrollView {
    private final List<onScrollChangedListener> listeners = new ArrayList<>();

    public MyScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onScrollChangedListener {
        void onScrollChanged(int t);
    }

    public void addOnScrollChangedListener(onScrollChangedListener listener) {
        // There is no check for duplicates, so a listener added twice is called twice, and nothing
        // removes listeners.
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners are called in the order they were added; the horizontal and old offsets are
        // dropped.
        for (onScrollChangedListener listener : listeners) listener.onScrollChanged(t);
    }
}
