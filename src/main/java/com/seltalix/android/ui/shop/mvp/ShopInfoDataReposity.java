/*
 * Declares the two shop requests, detail and collect, and the callback both report through: either
 * the parsed result or an error string.
 */
package com.seltalix.android.ui.shop.mvp;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;

public interface ShopInfoDataReposity {

    void getShopInfoDetail(String merchantId, NetCallBack netCallBack);
    void collectShop(String collectId, NetCallBack netCallBack);

    /**
     * One callback type serves both requests, so a collect result also arrives typed as
     * shop-detail data.
     */
    interface  NetCallBack{
        void onSuccess(ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>> resultNewInfo);
        void onErr(String err);
    }
}
