/*
 * Wraps a Drawl in a square view group whose side is the shorter screen dimension, and adds itself
 * to a FrameLayout at that fixed size.
 */
package com.seltalix.android.common.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Holds the gesture pad as a square as wide as the screen; setParentView puts it on the screen. */
public class ContentView extends ViewGroup {
    private final Drawl drawl;
    private final int size;

    public ContentView(Context context, String passWord, int screenWidth, int screenHeight, Drawl.GestureCallBack callBack) {
        super(context);
        // Taking the shorter side keeps the square inside the screen in either orientation.
        size = Math.min(screenWidth, screenHeight);
        drawl = new Drawl(context, callBack);
        addView(drawl);
    }

    public void setParentView(FrameLayout parent) {
        parent.addView(this, new FrameLayout.LayoutParams(size, size));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the pad is always forced to exactly size by
        // size.
        drawl.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        drawl.layout(0, 0, size, size);
    }
}
