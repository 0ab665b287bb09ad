package com.lantanex.adlistener;

import com.lantanex.adSource.IBannerProvider;

/**
 *
 * title: 横幅广告回调接口
 */

public interface ILanRenBannerAdListener extends ILanRenErrorListener,ILanRenAdListener<IBannerProvider> {
}
