/*
 * Adds a skip-click callback to the shared error and splash-ad callbacks.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.ISplashProvider;

/**
 *
 * title: 开屏广告回调接口
 */

public interface ILanRenSplashAdListener  extends ILanRenErrorListener,ILanRenAdListener<ISplashProvider>
{
	void onAdClickSkip();
}
