/*
 * Draws its children as a bar chart. setValue stores one number per child and the range those
 * numbers fall in, then asks for a new layout. onMeasure turns each number into an exact bar
 * height, and onLayout places the bars side by side from the left edge, aligned to the bottom.
 * Widths come from the normal LinearLayout pass, so only the heights are replaced.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seltalix.android.R;

public class BottomLinearLayout extends LinearLayout {
    private double startValue;// 最小值
    private double endValue;// 最大值
    private double[] value;// 数据源

    public BottomLinearLayout(Context context) {
        super(context);
    }

    public BottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-private; value[i] sets the height of child i.
     */
    void setValue(double[] arr, double start, double end) {
        value = arr;
        startValue = start;
        endValue = end;
        super.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With no data, every child is forced to zero height but keeps its width, so the bars
        // disappear instead of keeping old sizes.
        if (value == null || value.length == 0) {
            int n = super.getChildCount();
            for (int i = 0; i < n; i++) {
                View V = super.getChildAt(i);
                V.measure(MeasureSpec.makeMeasureSpec(V.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            }
        } else {
            // Leaves a 10dip strip at the top so the tallest bar stops short of the top edge.
            int maxHight = h - (int) getContext().getResources().getDimension(R.dimen.dip_10);
            int[] heights = new int[value.length];
            double space = endValue - startValue;// 数据的区间值
            for (int i = 0; i < value.length; i++) {
                // Linear scale. With startValue 0, endValue 100 and maxHight 180, a value of 50
                // gives (50 - 0) * 180 / 100 = 90 px, and the int cast drops any fraction.
                heights[i] = (int) ((value[i] - startValue) * maxHight / space);
            }
            int nu = super.getChildCount();
            for (int i = 0; i < nu; i++) {
                View v = super.getChildAt(i);
                v.measure(MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heights[i], MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onLayout(boolean up, int left, int top, int right, int down) {
        // Bars are laid out on every pass, as new values change their heights, not this view's size.
        int parentHight = super.getMeasuredHeight();
        int n = super.getChildCount();
        int preRight = 0;
        for (int i = 0; i < n; i++) {
            View v = super.getChildAt(i);
            // The top edge is this view's height minus the bar height, so each bar grows upward
            // from the bottom.
            int bottom = parentHight - v.getMeasuredHeight();
            int right1 = preRight + v.getMeasuredWidth();
            // down - top is this view's own height, so every bar ends on the bottom edge.
            v.layout(preRight, bottom, right1, down - top);
            preRight = right1;
        }
    }

}
