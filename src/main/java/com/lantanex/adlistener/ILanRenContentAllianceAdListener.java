package com.lantanex.adlistener;

import com.lantanex.adSource.IContentAllianceProvider;

/**
 *
 * title: 内容联盟回调接口
 */

public interface ILanRenContentAllianceAdListener extends ILanRenErrorListener,ILanRenAdListener<IContentAllianceProvider> {
}
