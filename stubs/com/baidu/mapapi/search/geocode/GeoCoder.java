// Stand-in for the Baidu map search SDK (a service that can't be had): answers on the main thread from the run's location
// setting (LocationClient.runLocation): a point gets that province and city and one place named by
// its address, except the point of a place the place search holds (PoiSearch.places), which gets that place's
// province, city and the place; an address lookup finds no point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option's city and address are never read here, unlike the Baidu SDK, which looks them
     * up.
     */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String[] run = LocationClient.runLocation();
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.province = run[2];
        component.city = run[3];
        PoiInfo place = new PoiInfo();
        place.name = run[5];
        place.address = run[5];
        place.location = option.location;
        int cityCode = Integer.parseInt(run[4]);
        for (String[] held : PoiSearch.places()) {
            PoiInfo info = PoiSearch.info(held);
            if (option.location != null && info.location.latitude == option.location.latitude
                    && info.location.longitude == option.location.longitude) {
                component.province = held[0];
                component.city = held[1];
                cityCode = Integer.parseInt(held[2]);
                place = info;
                break;
            }
        }
        List<PoiInfo> places = new ArrayList<>();
        places.add(place);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(component, cityCode, places);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
