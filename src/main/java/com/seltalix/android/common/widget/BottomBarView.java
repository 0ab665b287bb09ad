/*
 * A RelativeLayout that pads its bottom by the height of the on-screen navigation bar. That height
 * is the real display height minus the height reported to the app. Only the attribute-set
 * constructor, used when the view is inflated from XML, schedules this padding. It runs 5 ms later
 * on a Handler bound to the constructing thread's Looper; the other constructors leave the padding
 * as given.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public class BottomBarView extends RelativeLayout {
	public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Log.e("TAG", "super(context, attrs, defStyle);");
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("TAG", "\tsuper(context, attrs)");
		//延迟动态更改paddingBottom的值
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This replaces all four paddings, so any left, top or right padding set in XML is
				// reset to 0.
				setPadding(0, 0, 0, getBottomStatusHeight(getContext()));
			}
		}, 5);
	}

	public BottomBarView(Context context) {
		super(context);
		Log.e("TAG", "\tsuper(context)");
	}

	/**
	 * 底部虚拟按键栏的高度 = (手机屏幕实际高度) - （手机当前屏幕的内容高度）
	 */
	public static int getBottomStatusHeight(Context context) {
		int totalHeight = getDpi(context);
		int contentHeight = getScreenHeight(context);
		// For example, a real height of 2340 and a content height of 2208 give 132 pixels; without
		// a navigation bar both match and the result is 0. If getDpi fails, it returns 0 and the
		// result is negative.
		return totalHeight - contentHeight;
	}

	/**
	 * 屏幕实际高度
	 */
	public static int getDpi(Context context) {
		int dpi = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			// getRealMetrics is looked up by reflection. On failure the stack trace is printed and
			// 0 is returned.
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			dpi = displayMetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics reports the height available to the app, which excludes the navigation bar,
		// unlike getRealMetrics.
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
