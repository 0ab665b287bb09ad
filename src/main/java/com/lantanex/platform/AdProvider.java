/*
 * Wraps a loaded interstitial-style ad object of any SDK type behind IInterstitialrProvider and
 * picks the concrete class from the platform code and subType given at construction. Both show and
 * destroy cast the stored ad to the class matching those two codes, so the constructor must
 * receive an object of that class or the cast throws ClassCastException. Platform 1 uses com.qq.e
 * interstitial classes, platform 2 uses bytedance openadsdk classes and platform 3 uses a kwad
 * full-screen video.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lantanex.adSource.IInterstitialrProvider;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;

public class AdProvider<T> implements IInterstitialrProvider {
	public final int platform;
	public T ad;

	public final int subType;

	public AdProvider(T ad, int platform) {
		this.platform =platform ;
		this.ad = ad;
		// The two-argument constructor sets subType to -1, which takes the branches for neither 13
		// nor 14 in show and destroy.
		subType=-1;
	}

	public AdProvider(T ad, int platform, int subType) {
		this.platform =platform ;
		this.ad = ad;
		this.subType = subType;
	}

	@Override
	public void destroy() {
		if (platform==1) {
			if(subType==13||subType==14) {
				ExpressInterstitialAD expressInterstitialAD= (ExpressInterstitialAD) ad;
				expressInterstitialAD.destroy();
			}else {
				UnifiedInterstitialAD interstitialAD= (UnifiedInterstitialAD) ad;
				interstitialAD.destroy();
			}
		} else if (platform==2) {
			if(subType==13||subType==14) {
				// For platform 2 with subType 13 or 14, destroy only drops the reference instead
				// of calling a destroy method on the ad.
				ad=null;
			}else {
				TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
				expressAd.destroy();
			}
		}
	}

	@Override
	public int getPlatform() {
		return platform;
	}

	@Override
	public void show(Activity activity, ViewGroup adContainer) {
		if (platform==1) {
			if(subType==13){
				ExpressInterstitialAD interstitialAD= (ExpressInterstitialAD) ad;
				interstitialAD.showFullScreenAD(activity);
			}else if(subType==14){
				ExpressInterstitialAD interstitialAD= (ExpressInterstitialAD) ad;
				interstitialAD.showHalfScreenAD(activity);
			}else{
				UnifiedInterstitialAD interstitialAD= (UnifiedInterstitialAD) ad;
				interstitialAD.showAsPopupWindow();
			}
		} else if (platform==2) {
			if(subType==13||subType==14) {
				TTFullScreenVideoAd expressAd = (TTFullScreenVideoAd) ad;
				expressAd.showFullScreenVideoAd(activity);
			}else{
				TTNativeExpressAd expressAd= (TTNativeExpressAd) ad;
				expressAd.render();
			}
		}else if (platform==3) {
			if(subType==13){
				KsFullScreenVideoAd fullScreenVideoAd= (KsFullScreenVideoAd) ad;
				fullScreenVideoAd.showFullScreenVideoAd(activity, null);
			}
		}
	}
}
