package com.seltalix.android.ui.newmain.bunew;

import android.view.View;

/**
 * Sorts clicks into single or double by the time since the previous click; subclasses supply
 * onSingleClick and onDoubleClick.
 */
public abstract class DoubleClickListener implements
		View.OnClickListener {
	/**
	 * Window in milliseconds: a click less than 1000 ms after the previous one counts as a double
	 * click.
	 */
	private static final long DOUBLE_TIME = 1000;
	/**
	 * Static, so one timestamp is shared by every instance of this listener across all views.
	 */
	private static long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < DOUBLE_TIME) {
			onDoubleClick(v);
		} else {
			onSingleClick(v);
		}
		// Updated after either branch, so the next click is always measured from this one.
		lastClickTime = currentTime;
	}

	public abstract void onSingleClick(View v);

	public abstract void onDoubleClick(View v);
}
