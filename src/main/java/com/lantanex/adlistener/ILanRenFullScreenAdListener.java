/*
 * Extends the shared error and ad callbacks with full-screen video completion, caching and skip
 * notifications.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.IFullScreenProvider;

/**
 *
 * title: 全屏视频广告回调接口
 */

public interface ILanRenFullScreenAdListener extends ILanRenErrorListener,ILanRenAdListener<IFullScreenProvider>
{
	void onFullScreenVideoComplete();

	void onFullScreenVideoCached();

	void onSkippedVideo();
}
