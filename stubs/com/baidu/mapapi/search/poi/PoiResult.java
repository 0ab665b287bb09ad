// Stand-in for the Baidu map search SDK (a service that can't be had): a place search's answer, one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final List<PoiInfo> places;

    PoiResult(List<PoiInfo> places) {
        this.places = new ArrayList<>(places);
    }

    public List<PoiInfo> getAllPoi() {
        return places;
    }
}
