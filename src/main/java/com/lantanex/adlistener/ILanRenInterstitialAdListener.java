package com.lantanex.adlistener;

import com.lantanex.adSource.IInterstitialrProvider;

/**
 *
 * title: 插屏广告回调接口
 */

public interface ILanRenInterstitialAdListener extends ILanRenErrorListener,ILanRenAdListener<IInterstitialrProvider> {
	/**
	 * 视频播放完成回调
	 */
	void onAdVideoComplete();
}
