/*
 * Animates a float from 0 to num over duration milliseconds and writes each frame with two
 * decimals, so num 12.5 ends showing 12.50. The format follows the default locale, which may use a
 * comma.
 */
package com.seltalix.android.ui.bu;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number shown in a TextView up from 0 to its value.
 */
public class NumAnim {

    public static void startAnim(final TextView textView, float num, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, num);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.format("%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
