/*
 * Adds nothing to StarListLinearLayout; it only passes the context and attributes to that
 * constructor.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Rating row like StarListLinearLayout (0 to 10, half stars). */
public class StarLinearLayout extends StarListLinearLayout {
    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
