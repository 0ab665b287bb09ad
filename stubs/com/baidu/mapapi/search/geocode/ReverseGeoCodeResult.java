// Stand-in for the Baidu map search SDK (a service that can't be had): a point's province, city and places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final AddressComponent addressDetail;
    private final int cityCode;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(AddressComponent addressDetail, int cityCode, List<PoiInfo> poiList) {
        this.addressDetail = addressDetail;
        this.cityCode = cityCode;
        this.poiList = poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public int getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
