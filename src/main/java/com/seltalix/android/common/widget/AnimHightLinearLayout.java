/*
 * A LinearLayout whose height can be animated through the animHight property. The getter reads the
 * current layout-params height, and the setter writes a float back as an int height and requests
 * layout. The two inner evaluators interpolate float heights; both reduce to start + fraction ×
 * (end − start).
 */
package com.seltalix.android.common.widget;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AnimHightLinearLayout extends LinearLayout {
	private float animHight;


	public AnimHightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimHightLinearLayout(Context context) {
		super(context);
	}

	public float getAnimHight(){
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Layout params must already exist, so the view must have a parent. A MATCH_PARENT or
		// WRAP_CONTENT height comes back as its negative constant.
		animHight = layoutParams.height;
		return animHight;
	}

	public void setAnimHight(float animHight){
		this.animHight = animHight;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// The cast truncates, so 120.7 becomes 120.
		layoutParams.height = (int) this.animHight;
		setLayoutParams(layoutParams);
		requestLayout();
	}


	public class AddHightEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			float f = (Float) startValue;
			float f1 = (Float) endValue;
			return f + fraction * (f1 - f);
		}
	}


	public class ReduceHightEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			float f = (Float) startValue;
			float f1 = (Float) endValue;
			// This gives the same value as AddHightEvaluator. For example, start 200, end 50 and
			// fraction 0.4 give 200 − 0.4 × 150 = 140.
			return f - fraction * (f - f1);
		}
	}
}
