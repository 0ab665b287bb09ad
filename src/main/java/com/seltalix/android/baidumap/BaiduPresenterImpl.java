/*
 * Relays view requests to a DataReposity and passes results back to the view. The constructor
 * registers itself through setPrenter, and each method hands the repository an anonymous callback.
 * Each callback calls the matching BaiduView method, so all results reach the view only through
 * these callbacks.
 */
package com.seltalix.android.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.seltalix.android.R;
import com.seltalix.android.base.DataReposity;
import com.seltalix.android.common.utils.LocationUtils;

import java.util.List;

public class BaiduPresenterImpl implements BaiduContacts.BaiduPresenter {
    DataReposity dataReposity;

    BaiduContacts.BaiduView baiduView;

    /**
     * The view keeps this instance through setPrenter, so constructing it is enough to wire the
     * pair together.
     */
    public BaiduPresenterImpl(DataReposity dataReposity, BaiduContacts.BaiduView baiduView) {
        this.dataReposity = dataReposity;
        this.baiduView = baiduView;
        baiduView.setPrenter(this);
    }

    @Override
    public void beginLocation(LocationClient client) {
        dataReposity.beginLocation(client, new DataReposity.LocationCallBack() {
            @Override
            public void receiveLocation(BDLocation bdLocation) {
                // A fix rejected by LocationUtils.getLocationStatus is reported as a failure with
                // the baidu_location_fail string resource id instead of being forwarded.
                if (LocationUtils.getLocationStatus(bdLocation)) {
                    baiduView.onLocationCallBack(bdLocation);
                    return;
                }
                baiduView.onLocationFailure(R.string.baidu_location_fail);
            }

            @Override
            public void receiveLocationFail(int codeId) {
                baiduView.onLocationFailure(codeId);
            }
        });
    }

    @Override
    public void getNearByPoints(int pageNum, LatLng latLng) {
        // The repository answers with pages of nearby points and may also send a reverse-geocoded
        // address with its city code.
        dataReposity.getNearByPoints(pageNum, latLng, new DataReposity.NearByCallBack() {
            @Override
            public void showNearByPoints(List<PoiInfo> list) {

                baiduView.onNearByCallBack(list);
            }

            @Override
            public void onLocationInfoCallBack(ReverseGeoCodeResult.AddressComponent component, int cityCode) {
                baiduView.onCityInfoCallBack(component, cityCode);
            }
        });
    }

    @Override
    public void getSearchPoints(int pageNum, String city, String searchStr) {
        // Each search result page is forwarded as is; paging and clearing are left to the view.
        dataReposity.getSearchPoints(pageNum, city, searchStr, new DataReposity.SearchCallBack() {
            @Override
            public void showSearchPoints(List<PoiInfo> list) {
                baiduView.onSearchPoints(list);
            }
        });
    }

    @Override
    public void getLocationByAddr(String addr, String city) {
        // The geocoded point is sent back to the view, which then loads nearby points around it.
        dataReposity.getLocationByAddr(addr, city, new DataReposity.AddrCallBack() {
            @Override
            public void showLocation(LatLng latLng) {
                baiduView.showSearchLocation(latLng);
            }
        });
    }

    @Override
    public void checkOpen(String province, String city) {
        // The open check has three outcomes, open with a city id, waiting to open, or timeout, and
        // each goes to the view method of the same name.
        dataReposity.checkCityOpen(province, city, new DataReposity.OpenCallBack() {
            @Override
            public void open(String cityId) {
                baiduView.open(cityId);
            }

            @Override
            public void waitOpen() {
                baiduView.waitOpen();
            }

            @Override
            public void timeOut() {
                baiduView.timeOut();
            }
        });
    }
}
