/*
 * Connects the shop view to the shared repository. It starts requests, then turns each outcome
 * into a view call, with code 200 counting as success. On construction it registers itself on the
 * view. The detail flow shows start and end around the request, while the collect flow checks
 * login first and shows no progress calls.
 */
package com.seltalix.android.ui.shop.mvp;

import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;

public class ShopInfoPresenterImpl implements ShopInfoContacts.ShopInfoBasePresenter {

    ShopInfoDataReponsityImpl orderDataReponsity;

    ShopInfoContacts.ShopInfoView shopInfoView;

    public ShopInfoPresenterImpl(ShopInfoContacts.ShopInfoView shopInfoView) {
        this.shopInfoView = shopInfoView;
        // Hands itself to the view straight away, so the view holds its presenter before any
        // request is made.
        shopInfoView.setPrenter(this);
        // Uses the singleton, so every presenter shares the same repository instance.
        orderDataReponsity = ShopInfoDataReponsityImpl.getInstance();
    }
    @Override
    public void getShopDetailInfo(String merchantId) {
        shopInfoView.onstart();
        orderDataReponsity.getShopInfoDetail(merchantId,new ShopInfoDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>> resultNewInfo) {
                // onEnd runs first on both the success and error paths, so the view's start/end
                // pair always closes whatever the outcome.
                shopInfoView.onEnd();
                // A parsed response can still carry a non-200 code; in that case its message is
                // shown as the failure, e.g. code 500 goes to onFailure.
                if(resultNewInfo.getCode() == 200){
                    shopInfoView.onSuccess(resultNewInfo);
                }else {
                    shopInfoView.onFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                shopInfoView.onEnd();
                shopInfoView.onFailure(err);
            }
        });
    }

    @Override
    public void collect(String collectId) {
        // Without a login token it returns early, so no collect request is sent and only noLogin
        // fires.
        if (!Validate.hasLoginToken()){
            shopInfoView.noLogin();
            return;
        }
        orderDataReponsity.collectShop(collectId, new ShopInfoDataReposity.NetCallBack() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> resultNewInfo) {
                if (resultNewInfo.getCode()==200){
                    // On code 200 the server's message is passed as the success text; any other
                    // code sends that same message to onCollectFailure.
                    shopInfoView.onCollectSuccess(resultNewInfo.getMessage());
                }else{
                    shopInfoView.onCollectFailure(resultNewInfo.getMessage());
                }
            }

            @Override
            public void onErr(String err) {
                // Transport errors arrive here as the string built from the throwable in the
                // repository.
                shopInfoView.onCollectFailure(err);
            }
        });
    }
}
