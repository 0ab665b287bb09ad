// Stand-in for the Baidu map search SDK (a service that can't be had): answers on the main thread from the run's location
// setting (LocationClient.runLocation): a point gets that province and city and one place named by
// its address; an address lookup finds no point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;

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
        List<PoiInfo> places = new ArrayList<>();
        places.add(place);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(component, Integer.parseInt(run[4]), places);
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
