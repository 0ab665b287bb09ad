/*
 * Callbacks for a draw-express ad: video start, completion, pause and resume, plus render success
 * with the provider.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.IDrawExpressProvider;

public interface ILanRenDrawExpressAdListener extends ILanRenErrorListener,ILanRenAdListener<IDrawExpressProvider> {
	void onAdVideoPlayStart();
	void onAdVideoPlayComplete();

	void onVideoAdPause();

	void onVideoAdResume();

	void onAdRenderSuccess(IDrawExpressProvider ad);
}
