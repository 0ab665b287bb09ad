/*
 * Leaves a 20 px gap below every item and paints a translucent light band over that gap. The band
 * is painted for each attached child except the first and last ones currently on screen.
 * getItemOffsets reserves the space, and onDrawOver paints on top after the items are drawn.
 */
package com.seltalix.android.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColorIterDecoration extends RecyclerView.ItemDecoration {
    Paint mPaint;

    public ColorIterDecoration() {
        mPaint = new Paint();
        mPaint.setColor(0x99f4f5f7);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childNum = parent.getChildCount();
        //第一个Item和最后一个不画分割线
        for (int i = 0; i < childNum; i++) {
            // i is the position among attached child views, not the adapter position, so which
            // items are skipped changes as the list scrolls.
            if (i == 0 || i == childNum - 1) {
                continue;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and translationY keeps the band directly under the item
            // while it moves or animates.
            final int top = params.bottomMargin
                    + child.getBottom() + Math.round(ViewCompat.getTranslationY(child));
            // The band height matches the 20 px offset set in getItemOffsets.
            final int bottom = top + 20;
            //绘制矩形
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 20);
    }

}
