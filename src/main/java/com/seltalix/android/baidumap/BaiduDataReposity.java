/*
 * Wraps Baidu location, geocoding and POI search, plus a server call that asks whether a city is
 * open. Each method starts an asynchronous request and reports back only through the callback
 * object passed in. A Baidu result is turned into callback calls, with null lists replaced by
 * empty ones. Single-use searchers are destroyed once their result arrives. A single instance is
 * created lazily and shared.
 */
package com.seltalix.android.baidumap;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.seltalix.android.R;
import com.seltalix.android.base.DataReposity;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.CityOpenBean;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.ResultNewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduDataReposity implements DataReposity {
    private static DataReposity dataReposity;
    private PoiSearch poiSearch;
    private String TAG="BaiduDataReposity.LOG";

    private BaiduDataReposity() {
    }

    /**
     * The instance is created on the first call, and every later call returns the same object.
     */
    public static DataReposity getInstance() {
        if (dataReposity == null) {
            dataReposity = new BaiduDataReposity();
        }
        return dataReposity;
    }

    @Override
    public void beginLocation(LocationClient client, final LocationCallBack callback) {
        // The option and listener are set before start() so that the first fix already uses them
        // and is delivered.
        client.setLocOption(BaiduUtils.getLocationOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    callback.receiveLocation(location);
                } else {
                    // A null fix is reported as a failure carrying a string resource id, not as a
                    // location.
                    callback.receiveLocationFail (R.string.baidu_location_fail);
                }
            }
        });
        client.start();
    }

    @Override
    public void getNearByPoints(int pageNum, LatLng location, final NearByCallBack callback) {
        // A new GeoCoder is made for each call and destroyed inside its own listener, so calls do
        // not share searcher state.
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Address details and city code are sent before the POI list, so the receiver has
                // the city when the nearby points arrive.
                if (reverseGeoCodeResult != null) {
                    callback.onLocationInfoCallBack(reverseGeoCodeResult.getAddressDetail(),
                            reverseGeoCodeResult.getCityCode());
                }
                // showNearByPoints is called exactly once per result. It gets an empty list when
                // the result or its POI list is null.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null) {
                    callback.showNearByPoints(reverseGeoCodeResult.getPoiList());
                } else {
                    callback.showNearByPoints(new ArrayList<PoiInfo>());
                }
                mSearch.destroy();
            }
        });
        // Only a reverse request is issued here, which is why onGetGeoCodeResult is left empty.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public void getLocationByAddr(String city, String address, final AddrCallBack callback) {
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null result produces no callback, and the coder is destroyed only on the
                // non-null path.
                if (geoCodeResult != null) {
                    callback.showLocation(geoCodeResult.getLocation());
                    mSearch.destroy();
                }
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        mSearch.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    public void getSearchPoints(int i, String city, String positionAddress,final SearchCallBack callback) {
         // Kept in a field; the listener destroys its own searcher, so a second search that starts
         // before the first returns replaces this field without affecting the first search.
         final PoiSearch search = PoiSearch.newInstance();
         poiSearch = search;
         poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
             @Override
             public void onGetPoiResult(PoiResult poiResult) {
                 // A null POI list becomes an empty list, so showSearchPoints always receives a
                 // list.
                 List<PoiInfo>  allList=poiResult.getAllPoi();
                 if (allList==null){
                     allList=new ArrayList<>();
                 }
                 callback.showSearchPoints(allList);
                 search.destroy();
             }
             @Override
             public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
             }
             @Override
             public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
             }
         });
        // The argument i is the result page, positionAddress is the search keyword, and the search
        // is limited to the given city.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(positionAddress).pageNum(i));
    }
    @Override
    public void checkCityOpen(String provincialName, String municipalName, final OpenCallBack openCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The target service path and the two names go into one map. AjaxParams.getSignParams
        // turns it into the request parameters.
        map.put("service", "/ilife/mobile/queryCityIsOpen");
        map.put("provincialName", provincialName);
        map.put("municipalName", municipalName);
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasThree<CityOpenBean>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<DatasThree<CityOpenBean>> baseParser) {
                        super.onSuccess(baseParser);
                        // Each response ends in exactly one callback. A code of 200 leads to
                        // waitOpen or open, depending on the city status. Any other code, like a
                        // transport failure, leads to timeOut.
                        if (baseParser.getCode() == 200) {
                            // A status of NOT_FIND or NOT_OPEN means wait. Any other status counts
                            // as open and passes the returned city id.
                            if (baseParser.getDatas().getData().getCityStatus().equals("NOT_FIND") ||
                                    baseParser.getDatas().getData().getCityStatus().equals("NOT_OPEN")){
                                openCallBack.waitOpen();
                            } else {
                                openCallBack.open(baseParser.getDatas().getData().getCityId());
                            }
                        } else {
                            openCallBack.timeOut();
                        }
                    }
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A network failure is reported through the same timeOut callback as a
                        // non-200 code.
                        openCallBack.timeOut();
                    }
                });

    }

}
