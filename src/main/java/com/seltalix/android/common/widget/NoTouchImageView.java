/*
 * An ImageView that refuses touches: its dispatchTouchEvent always returns false, so its touch
 * listeners never run and touches are left for the parent to handle.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class NoTouchImageView extends ImageView {

	public NoTouchImageView(Context context) {
		super(context);
	}

	public NoTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoTouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false without calling super skips this view's own touch handling.
		return false;
	}

}
