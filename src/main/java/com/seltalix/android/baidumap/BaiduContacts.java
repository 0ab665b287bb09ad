/*
 * Declares the presenter and view contract for the Baidu map screen. The presenter starts
 * location, nearby, address and keyword searches and the city-open check. The view receives each
 * outcome through its own callback.
 */
package com.seltalix.android.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.seltalix.android.base.BasePrenter;
import com.seltalix.android.base.BaseView;

import java.util.List;

public interface BaiduContacts {
    interface BaiduPresenter extends BasePrenter {
        void getNearByPoints(int pageNum,LatLng latLng);
        void getLocationByAddr(String provinceName,String cityName);
        void getSearchPoints(int i,String positionAddress, String mPosition);
        void beginLocation(LocationClient client);
        void checkOpen(String provincialName, String municipalName);
    }
    interface BaiduView extends  BaseView<BaiduPresenter>{
        void onLocationCallBack(BDLocation location);
        void showSearchLocation(LatLng location);
        void onLocationFailure(int resId);
        void onNearByCallBack(List<PoiInfo> nearByPoints);
        void onSearchPoints(List<PoiInfo> searchPoints);
        void onCityInfoCallBack(ReverseGeoCodeResult.AddressComponent addressDetail, int cityCode);
        /**
         * open, waitOpen and timeOut are the three possible outcomes of checkOpen.
         */
        void open(String cityId);
        void waitOpen();
        void timeOut();
    }
}
