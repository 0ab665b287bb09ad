/*
 * Wraps one draw ad object of a known network and puts its view into a container on show; the
 * platform code decides which cast is applied to ad.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lantanex.adSource.IDrawExpressProvider;

/**
 * One draw (vertical video) ad: platform 2 holds a TTNativeExpressAd, 3 a KsDrawAd. Its events go
 * to the shared listeners holder of the task.
 */
public class DrawAdProvider<T> implements IDrawExpressProvider {
	public final T ad;
	public final int platform;
	public final ListenerHolder listeners;

	public DrawAdProvider(T ad, int platform, ListenerHolder listeners) {
		this.ad = ad;
		this.platform = platform;
		this.listeners = listeners;
	}

	@Override
	public void show(Activity activity, ViewGroup container) {
		// Any other platform code leaves view null, so show adds nothing.
		View view = null;
		if (platform == 2) {
			TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
			// render runs on every show, before the express view is read.
			expressAd.render();
			view = expressAd.getExpressAdView();
		} else if (platform == 3) {
			view = ((KsDrawAd) ad).getDrawView(activity);
		}
		if (view != null && container != null) {
			// A View may have only one parent, so a view still attached elsewhere, such as after
			// an earlier show, is detached first; addView would throw otherwise.
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// Clears whatever the container held, so only this ad's view remains.
			container.removeAllViews();
			container.addView(view);
		}
	}

	@Override
	public void destroy() {
		// Only the Pangle object is released here; a KsDrawAd is left as is.
		if (platform == 2) {
			((TTNativeExpressAd) ad).destroy();
		}
	}

	@Override
	public int getPlatform() {
		return platform;
	}
}
