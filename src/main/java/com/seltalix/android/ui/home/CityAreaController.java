/*
 * Looks up open cities on the server, matches located province and city names against them, reads
 * the cached city list and runs Baidu location, reporting every outcome through one CityCallBack.
 * A city lookup takes, as parentId, the areaId of a province found by a level 1 lookup. Both
 * levels fetch the whole open-city list and search it on the device.
 */
package com.seltalix.android.ui.home;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.LocalCityInfo;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通城市列表、按定位的省市名查找开通区域、百度定位
 */
public class CityAreaController {
    /**
     * Created lazily by getInstance and then shared for the rest of the process.
     */
    private static CityAreaController controller;

    public static CityAreaController getInstance() {
        if (controller == null) {
            controller = new CityAreaController();
        }
        return controller;
    }

    /**
     * 开通城市列表（service=/ilife/mobile/queryOpenCityList）
     */
    public void getCityInfo(Map params, final CityCallBack callBack) {
        // The caller builds the request map, service included. Code 200 goes to onOpenCitySuccess,
        // any other code to onOpenSystemErr, and a transport failure to onOpenCityFailure with its
        // message.
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<CityInfo, CityInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {
                super.onSuccess(info);
                if (info.getCode() == 200) {
                    callBack.onOpenCitySuccess(info);
                } else {
                    callBack.onOpenSystemErr();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callBack.onOpenCityFailure(strMsg);
            }
        });
    }

    /**
     * level 1 按名称查省，level 2 在省 parentId 下按名称查市
     */
    public void getProvinceCityInfo(final int level, final String name, final String parentId, final CityCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/queryOpenCityList");
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<CityInfo, CityInfo>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {
                super.onSuccess(info);
                // A non-200 code or missing data ends with onSystemErr, before any province or
                // city callback is made.
                if (info.getCode() != 200 || info.getDatas() == null) {
                    callBack.onSystemErr();
                    return;
                }
                CityInfo found = null;
                // The loop never breaks, so when several names match, the last one wins; at level
                // 2 only the province whose areaId equals parentId is searched.
                for (CityInfo province : info.getDatas().getList()) {
                    if (level == 1) {
                        found = matches(province, name) ? province : found;
                    } else if (province.getAreaId().equals(parentId) && province.getAreaList() != null) {
                        for (CityInfo city : province.getAreaList()) {
                            found = matches(city, name) ? city : found;
                        }
                    }
                }
                // Any level other than 1 is handled as a city lookup.
                if (level == 1) {
                    if (found != null) {
                        callBack.onProvinceSucess(found);
                    } else {
                        callBack.onProvinceFailure();
                    }
                } else if (found != null) {
                    callBack.onCitySuccess(found);
                } else {
                    callBack.onCityFailure();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Transport failures report a fixed network message through onFailure, not through
                // the level-specific failure callbacks.
                callBack.onFailure("网络异常,请检查网络连接");
            }
        });
    }

    // 定位名带“省/市”后缀，开通区域名可能不带
    private static boolean matches(CityInfo info, String name) {
        // Prefix match: a located "广东省" matches an open area named "广东", but not the other way
        // round; a null on either side never matches.
        return name != null && info.getAreaName() != null && name.startsWith(info.getAreaName());
    }

    /**
     * 本地缓存的开通城市列表
     */
    public LocalCityInfo searchLocalInfo() {
        List<?> list = DbService.getInstance(MyApplication.mContext).selectCityInfo(LocalCityInfo.class, null, null, null);
        // Returns the first cached row, or null when nothing is cached.
        return list.isEmpty() ? null : (LocalCityInfo) list.get(0);
    }

    public void beginLocation(LocationClient client, final CityCallBack callBack) {
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // GPS, network and offline fixes count as success; every other type is passed to
                // receiveLocationFail as its numeric code.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    callBack.receiveLocation(location);
                } else {
                    callBack.receiveLocationFail(location.getLocType());
                }
            }
        });
        client.start();
    }

    /**
     * One callback serves all lookups, but each method only calls its own group, so an implementer
     * can leave the others empty.
     */
    public interface CityCallBack {
        void onOpenCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info);

        void onOpenCityFailure(String errorMsg);

        void onOpenSystemErr();

        void onProvinceSucess(CityInfo cityInfo);

        void onProvinceFailure();

        void onCitySuccess(CityInfo cityInfo);

        void onCityFailure();

        void onFailure(String msg);

        void onSystemErr();

        void receiveLocation(BDLocation location);

        void receiveLocationFail(int code);
    }
}
