/*
 * Gives each RecyclerView item a gap of mSpace pixels on its right and none on its other sides,
 * which suits horizontal lists.
 */
package com.seltalix.android.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    int mSpace;
    Rect outRect;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 只在每一项右侧留出间距
        outRect.left = 0;
        // mSpace is a raw pixel value, since the offset rect is in pixels.
        outRect.right = mSpace;
        outRect.bottom = 0;
        outRect.top = 0;
        this.outRect = outRect;
    }

    public SpaceDecoration(int space) {
        this.mSpace = space;
    }

}
