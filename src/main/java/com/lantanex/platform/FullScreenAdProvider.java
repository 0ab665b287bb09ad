/*
 * Wraps a loaded full-screen video ad and shows it by casting to the SDK class chosen by the
 * platform code: bytedance for 2, kwad for 3 and sigmob windad for 4. The request passed to the
 * three-argument constructor is used only by platform 4's show; the two-argument form leaves it
 * null.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lantanex.adSource.IFullScreenProvider;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class FullScreenAdProvider<T> implements IFullScreenProvider {
	public T ad;
	public final int platform;
	public final WindInterstitialAdRequest request;

	public FullScreenAdProvider(T ad, int platform) {
		this.ad = ad;
		this.platform = platform;
		request =null;
	}

	public FullScreenAdProvider(T ad, int platform, WindInterstitialAdRequest request) {
		this.platform =platform ;
		this.ad = ad;
		this.request = request;
	}

	@Override
	public void destroy() {
		// destroy only drops the reference; no SDK destroy method is called.
		ad=null;
	}

	@Override
	public int getPlatform() {
		return platform;
	}

	@Override
	public void show(Activity activity, ViewGroup adContainer) {
		if (platform == 2) {
			TTFullScreenVideoAd expressAd = (TTFullScreenVideoAd) ad;
			expressAd.showFullScreenVideoAd(activity);
		} else if (platform == 3) {
			KsFullScreenVideoAd fullScreenVideoAd = (KsFullScreenVideoAd) ad;
			fullScreenVideoAd.showFullScreenVideoAd(activity, null);
		} else if (platform == 4) {
			WindInterstitialAd wi= (WindInterstitialAd) ad;
			wi.show(activity,request);
		}
	}

}
