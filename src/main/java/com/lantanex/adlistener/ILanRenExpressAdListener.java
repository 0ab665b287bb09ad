/*
 * Adds close and render-success callbacks, each receiving the express provider, to the shared
 * error and ad callbacks.
 */
package com.lantanex.adlistener;

import com.lantanex.adSource.IExpressProvider;

/**
 *
 * title: Express广告回调接口
 */

public interface ILanRenExpressAdListener extends ILanRenErrorListener,ILanRenAdListener<IExpressProvider> {
	void onAdClose(IExpressProvider ad);
	void onAdRenderSuccess(IExpressProvider ad);
}
