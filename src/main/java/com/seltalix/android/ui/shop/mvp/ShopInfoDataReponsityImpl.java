/*
 * Sends shop-detail and collect requests as signed POSTs to one host through a per-call FinalHttp.
 * Each request names its endpoint in a "service" parameter and attaches the current user's token.
 * Results reach the caller's NetCallBack unchanged, and transport failures are reduced to a
 * string. One shared instance is created lazily by getInstance.
 */
package com.seltalix.android.ui.shop.mvp;

import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;

import java.util.HashMap;
import java.util.Map;

public class ShopInfoDataReponsityImpl implements ShopInfoDataReposity {
    private static ShopInfoDataReponsityImpl instance;

    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static ShopInfoDataReponsityImpl getInstance() {
        if (instance == null) {
            instance = new ShopInfoDataReponsityImpl();
        }
        return instance;
    }
    @Override
    public void getShopInfoDetail(String merchantId, NetCallBack netCallBack) {
        // Each request builds its own client, so no connection object is kept between calls.
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> param = new HashMap<>();
        param.put("service", "/ilife/mobile/findMerchantDetail");
        // The token is added only when user info exists and its token is non-empty; otherwise the
        // detail request goes out without one.
        if (SPDBService.getNewUserInfo() != null) {
            if (!TextUtils.isEmpty(SPDBService.getNewUserInfo().getToken())) {
                param.put("token", SPDBService.getNewUserInfo().getToken());
            }
        }
        param.put("merchantId",merchantId);
        // The parameter map is passed through getSignParams before posting, so every entry,
        // including service and token, is part of what gets sent.
        finalHttp.post(HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(param,false), new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>> resultInfos) {
                        super.onSuccess(resultInfos);
                        // Passes the parsed result on as-is; checking the response code is left to
                        // the presenter.
                        netCallBack.onSuccess(resultInfos);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Only t.toString() reaches the caller; errorNo and strMsg are not
                        // forwarded.
                        netCallBack.onErr(t.toString());
                    }
                });
    }

    @Override
    public void collectShop(String collectId, NetCallBack netCallBack) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> param = new HashMap<>();
        param.put("service", "/ilife/user/doCollect");
        // Unlike the detail call, user info is dereferenced with no null check; the presenter
        // calls this only after Validate.hasLoginToken passes.
        param.put("token",SPDBService.getNewUserInfo().getToken());
        // Every collect request sends the same fixed collectType of 1.
        param.put("collectType",1);
        param.put("collectId",collectId);
        finalHttp.post(HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(param,false), new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean,ShopDetailBean>> resultInfos) {
                        super.onSuccess(resultInfos);
                        netCallBack.onSuccess(resultInfos);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        netCallBack.onErr(t.toString());
                    }
                });
    }
}
