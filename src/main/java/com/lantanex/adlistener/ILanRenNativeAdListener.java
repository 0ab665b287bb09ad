/*
 * Adds video play start and completion callbacks to the shared error and native-ad callbacks.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.INativeProvider;

/**
 *
 * title: 原生广告回调接口
 */

public interface ILanRenNativeAdListener extends ILanRenErrorListener,ILanRenAdListener<INativeProvider> {
	void onAdVideoPlayStart();
	void onAdVideoPlayComplete();
}
