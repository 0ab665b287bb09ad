/*
 * A ProgressBar subclass that adds no behaviour of its own.
 */
package com.seltalix.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown over a video bubble while the video loads.
 */
public class MyVideoLoadingProgressView extends ProgressBar {
    public MyVideoLoadingProgressView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the attribute-set constructor, so this one is needed for XML use.
     */
    public MyVideoLoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
