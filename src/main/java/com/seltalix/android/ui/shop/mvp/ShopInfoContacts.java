/*
 * Pairs a presenter contract for loading shop detail and collecting a shop with the view callbacks
 * that receive the results. The detail call brackets its work with onstart and onEnd. The collect
 * call reports only success or failure, or noLogin when it is refused.
 */
package com.seltalix.android.ui.shop.mvp;

import com.seltalix.android.base.BasePrenter;
import com.seltalix.android.base.BaseView;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;

public interface ShopInfoContacts {
    interface ShopInfoBasePresenter extends BasePrenter {
        void getShopDetailInfo(String merchantId);
        void collect(String collectId);
    }

    interface ShopInfoView  extends BaseView<ShopInfoBasePresenter> {
        void onSuccess(ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>> resultNewInfo);
        void onFailure(String err);
        /**
         * In the presenter, onstart runs before the detail request and onEnd runs before either
         * detail outcome; the collect flow calls neither.
         */
        void onstart();
        void onEnd();

        void onCollectSuccess(String message);
        void onCollectFailure(String err);
        /**
         * Called instead of sending a request when the presenter finds no login token.
         */
        void noLogin();
    }
}
