/*
 * Behaves as NoScrollViewPager; the constructor only passes through, so swiping is off from the
 * start.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Pager that does not swipe: pages change from code only. */
public class LoginNoScrollPager extends NoScrollViewPager {
    public LoginNoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
