/*
 * Subclass with only constructors, so layouts can refer to the ViewPagerFixed behaviour by this
 * name.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.seltalix.android.common.utils.selectorphoto.ViewPagerFixed;

/** Pager for zoomable pictures; same as ViewPagerFixed. */
public class HackyViewPager extends ViewPagerFixed {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
