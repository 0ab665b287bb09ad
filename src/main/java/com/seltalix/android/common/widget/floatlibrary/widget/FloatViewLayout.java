/*
 * A plain FrameLayout that adds no behaviour, only the constructor used when inflating from layout
 * XML.
 */
package com.seltalix.android.common.widget.floatlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatViewLayout extends FrameLayout {
    public FloatViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
