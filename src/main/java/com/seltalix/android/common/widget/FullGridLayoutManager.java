/*
 * GridLayoutManager with vertical scrolling turned off, so drags are left to the scrolling parent
 * that holds the list.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** Grid that shows all its rows (inside a scrolling screen) instead of scrolling itself. */
public class FullGridLayoutManager extends GridLayoutManager {
    public FullGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
