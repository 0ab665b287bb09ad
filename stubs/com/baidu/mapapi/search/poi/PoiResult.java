// Stand-in for the Baidu map search SDK (a service that can't be had): a place search's answer (no places: null).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
