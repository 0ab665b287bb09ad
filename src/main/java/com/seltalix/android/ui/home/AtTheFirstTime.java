/*
 * Holds startup tasks run from the home screen: fetching the ad slot settings into storage,
 * copying the login token and network id into WebView cookies, and saving the latest location fix.
 * Each method works on its own and the class keeps no state.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.location.BDLocation;
import com.lzy.okgo.model.Response;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.AdConfigBean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;

import java.util.HashMap;
import java.util.List;

/**
 * 进入首页时的初始化：广告位配置、网页登录 cookie、定位信息
 */
public class AtTheFirstTime {

    /**
     * 拉取广告位配置，供 AdUtils 判断各广告位展示哪家广告
     */
    public void initCoinfig(Activity activity) {
        OkGoUtil.okGoGet(Urls.GET_AD_CONFIG_LIST, activity, new HashMap<String, String>(), true, false,
                new DialogCallback<BaseResponse<List<AdConfigBean>>>(activity, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AdConfigBean>>> response) {
                        // A failed result leaves the previously stored config in place.
                        if (response.body().isSuccessed()) {
                            SPDBService.putAdConfigList(response.body());
                        }
                    }
                });
    }

    public void setCookie(Activity activity) {
        // Uses Urls.ILIFE as the address the cookies belong to.
        setCookie(activity, Urls.ILIFE);
    }

    /**
     * 把登录信息写入网页 cookie（与接口请求头同名）
     */
    public void setCookie(Activity activity, String url) {
        // createInstance must come before CookieSyncManager.getInstance, which throws if no
        // instance exists; sync then writes the two cookies to storage.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + SPDBService.getLoginToken(activity));
        cookieManager.setCookie(url, "networkId=" + SPDBService.getNotId(activity));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 保存定位，接口请求头（OkGoUtil）据此带上用户位置
     */
    public void updateUserLocate(BDLocation location, String token, String cityId, String areaId) {
        // Stored as strings; a latitude of 30.25, for example, is saved as "30.25".
        SPUtils.saveToApp("lat", location.getLatitude() + "");
        SPUtils.saveToApp("lng", location.getLongitude() + "");
    }
}
