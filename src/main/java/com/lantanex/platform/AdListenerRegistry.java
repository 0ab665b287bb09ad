/*
 * Declares the entry points that load each ad kind, each taking a Context, a string argument and
 * the listener type that matches that kind, so results arrive at callbacks typed to the right
 * provider. Banner and reward have overloads with and without an LrAdParam, while drawExpress,
 * express, interstitial and native always take one. Splash has an overload that also takes a
 * ViewGroup container. addPlatform accepts an AdLoader.
 */
package com.lantanex.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenBannerAdListener;
import com.lantanex.adlistener.ILanRenContentAllianceAdListener;
import com.lantanex.adlistener.ILanRenDrawExpressAdListener;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.adlistener.ILanRenFullScreenAdListener;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.adlistener.ILanRenNativeAdListener;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoader;

public interface AdListenerRegistry {
	void addPlatform(AdLoader appConfig);

	void loadBanner(Context activity, String s, LrAdParam adParam, ILanRenBannerAdListener adLite);

	void loadBanner(Context activity, String s, ILanRenBannerAdListener adLite);

	void loadContentAlliance(Context activity, String s, ILanRenContentAllianceAdListener adLite);

	void loadDrawExpress(Context activity, String s, LrAdParam adParam, ILanRenDrawExpressAdListener adLite);

	void loadExpress(Context activity, String s, LrAdParam adParam, ILanRenExpressAdListener adLite);

	void loadFullScreenVideo(Context activity, String s, ILanRenFullScreenAdListener adLite);

	void loadInterstitial(Context activity, String s, LrAdParam adParam, ILanRenInterstitialAdListener adLite);

	void loadNative(Context activity, String s, LrAdParam adParam, ILanRenNativeAdListener adLite);

	void loadReward(Context activity, String s, ILanRenRewardAdListener adLite);

	void loadReward(Context activity, String s, LrAdParam adParam, ILanRenRewardAdListener adLite);

	/**
	 * The splash overload without a container is marked deprecated; the ViewGroup variant below is
	 * the alternative.
	 */
	@Deprecated
	void loadSplash(Context activity, String s, ILanRenSplashAdListener adLite);

	void loadSplash(Context activity, String s, ViewGroup viewGroup, ILanRenSplashAdListener adLite);
}
