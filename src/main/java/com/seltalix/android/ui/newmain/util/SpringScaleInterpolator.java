/*
 * Android Interpolator that rises from 0 and swings around 1 with shrinking swings, one full swing
 * per factor units of input.
 */
package com.seltalix.android.ui.newmain.util;

import android.view.animation.Interpolator;

/**
 * 插值
 */
public class SpringScaleInterpolator implements Interpolator {
    private float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is -1, so this gives 1 − 1 = 0; factor must be non-zero.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
