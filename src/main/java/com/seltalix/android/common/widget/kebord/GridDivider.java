/*
 * getItemOffsets makes room around each item, and onDraw paints into that room for each visible
 * child before the children themselves are drawn.
 */
package com.seltalix.android.common.widget.kebord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One-pixel grey lines right of and below each keypad cell. */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public GridDivider(Context context) {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom get a pixel, so the first row and column have no line on their
        // top or left.
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The vertical line runs one pixel past the bottom to fill the corner where it meets
            // the horizontal line.
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + 1, v.getBottom() + 1, paint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + 1, v.getBottom() + 1, paint);
        }
    }
}
