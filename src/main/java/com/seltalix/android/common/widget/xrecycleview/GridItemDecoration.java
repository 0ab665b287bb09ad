/*
 * Adds no behaviour; every item gets the same half-space margin on each side as in its parent
 * class.
 */
package com.seltalix.android.common.widget.xrecycleview;

/** Same spacing as GridSpacingItemDecoration. */
public class GridItemDecoration extends GridSpacingItemDecoration {
    public GridItemDecoration(int space) {
        super(space);
    }
}
