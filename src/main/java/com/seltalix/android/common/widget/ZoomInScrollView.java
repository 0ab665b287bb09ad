/*
 * Gives MyScrollView's scroll callback another name: OnScrollListener is just an OnScrollChanged,
 * and setOnScrollListener hands it straight to setOnScrollChanged.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** ScrollView that reports its scrolling (as MyScrollView). */
public class ZoomInScrollView extends MyScrollView {
    public ZoomInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener extends OnScrollChanged {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        setOnScrollChanged(listener);
    }
}
