/*
 * Gives every item a margin of half the spacing on all sides, so neighbours end up one space
 * apart.
 */
package com.seltalix.android.common.widget.xrecycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even spacing around the items of a grid/list. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is integer division, so a space of 5 gives 2 px per side.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
