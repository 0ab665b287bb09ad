// Small working replacement for the newbie-guide library: a layout placed on one side (Gravity
// LEFT, RIGHT, TOP or BOTTOM) of a highlighted view, padding dp away from it.
package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RelativeGuide {

    private int layout;
    private int gravity;
    private int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    void placeBeside(View target, FrameLayout layer) {
        View guide = LayoutInflater.from(layer.getContext()).inflate(layout, layer, false);
        guide.measure(0, 0);
        int[] at = new int[2], base = new int[2];
        target.getLocationInWindow(at);
        layer.getLocationInWindow(base);
        int left = at[0] - base[0], top = at[1] - base[1];
        int gap = (int) (padding * layer.getResources().getDisplayMetrics().density);
        if (gravity == Gravity.LEFT) {
            left -= guide.getMeasuredWidth() + gap;
        } else if (gravity == Gravity.RIGHT) {
            left += target.getWidth() + gap;
        } else if (gravity == Gravity.TOP) {
            top -= guide.getMeasuredHeight() + gap;
        } else {
            top += target.getHeight() + gap;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(left, 0);
        params.topMargin = Math.max(top, 0);
        layer.addView(guide, params);
    }
}
