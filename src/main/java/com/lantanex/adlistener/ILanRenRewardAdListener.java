/*
 * Adds reward and video-completion callbacks to the shared error and reward-video ad callbacks.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.IRewardVideoProvider;

/**
 *
 * title: 激励视频广告回调接口
 */

public interface ILanRenRewardAdListener extends ILanRenErrorListener,ILanRenAdListener<IRewardVideoProvider>
{
	//用户激励
	void onReward();

	void onVideoComplete();
}
