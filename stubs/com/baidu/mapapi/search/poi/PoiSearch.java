// Small working replacement for the Baidu map place search (a service that can't be had): it holds a few places
// (in 北京市, the merchants' in 深圳市, and the run's location, LocationClient.runLocation) and answers a search, on
// the main thread, with the places of the city sent whose name holds the keyword, the page the option asks for.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    /** Each place: province, city, city code, name, address, latitude, longitude. */
    private static final String[][] PLACES = {
            {"北京市", "北京市", "131", "故宫博物院", "北京市东城区景山前街4号", "39.9163", "116.3972"},
            {"北京市", "北京市", "131", "天安门广场", "北京市东城区东长安街", "39.9055", "116.3976"},
            {"北京市", "北京市", "131", "北京南站", "北京市丰台区永外大街车站路12号", "39.8652", "116.3786"},
            {"广东省", "深圳市", "340", "湖畔火锅", "深圳市南山区科技园南路1号", "22.5401", "113.9533"},
            {"广东省", "深圳市", "340", "街角书店", "深圳市福田区华强北路8号", "22.5446", "114.0855"},
    };

    private OnGetPoiSearchResultListener listener;

    /** The places held, the run's location last. */
    public static List<String[]> places() {
        List<String[]> places = new ArrayList<>(Arrays.asList(PLACES));
        String[] run = LocationClient.runLocation();
        places.add(new String[]{run[2], run[3], run[4], run[5], run[5], run[0], run[1]});
        return places;
    }

    public static PoiInfo info(String[] place) {
        PoiInfo info = new PoiInfo();
        info.name = place[3];
        info.address = place[4];
        info.location = new LatLng(Double.parseDouble(place[5]), Double.parseDouble(place[6]));
        return info;
    }

    private static String cityName(String city) {
        return city == null ? "" : city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : places()) {
            if (cityName(place[1]).equals(cityName(option.city)) && option.keyword != null
                    && !option.keyword.isEmpty() && place[3].contains(option.keyword)) {
                found.add(info(place));
            }
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        // A search that finds nothing still answers with an empty list here. In the Baidu SDK, an
        // answer with no places carries an error and a null list instead.
        final PoiResult result = new PoiResult(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
