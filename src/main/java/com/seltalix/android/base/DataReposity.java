/*
 * Declares asynchronous location and map-search operations, each reporting its result through a
 * nested callback interface passed by the caller rather than through a return value.
 */
package com.seltalix.android.base;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public interface DataReposity {
    /**
     * Results arrive through open, waitOpen or timeOut on the given callback.
     */
    void checkCityOpen(String province,String city,OpenCallBack callBack);
    /**
     * The caller supplies the LocationClient, and success or failure comes back through
     * LocationCallBack.
     */
    void beginLocation(LocationClient client,LocationCallBack callBack);
    void getLocationByAddr(String city,String addr,AddrCallBack callBack);
    void getSearchPoints(int location,String key,String city,SearchCallBack callBack);
    void getNearByPoints(int location, LatLng latLng,NearByCallBack callBack);
    interface OpenCallBack{
        void open(String city);
        void waitOpen();
        void timeOut();
    }
    interface LocationCallBack{
        void receiveLocation(BDLocation location);
        void receiveLocationFail(int errcode);
    }
    interface AddrCallBack{
        void showLocation(LatLng latLng);
    }
    interface SearchCallBack{
        void showSearchPoints(List<PoiInfo> list);
    }
    interface NearByCallBack{
        void showNearByPoints(List<PoiInfo> list);
        /**
         * Delivers a reverse-geocoded address component along with an int index.
         */
        void onLocationInfoCallBack(ReverseGeoCodeResult.AddressComponent component, int index);
    }
}
