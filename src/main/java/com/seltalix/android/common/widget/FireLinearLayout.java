/*
 * Adds nothing to StarListLinearLayout; the constructor only passes context and attributes on, for
 * layout inflation.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Hotness row, drawn as StarListLinearLayout (0 to 10). */
public class FireLinearLayout extends StarListLinearLayout {
    public FireLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
