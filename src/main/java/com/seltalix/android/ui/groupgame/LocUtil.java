/*
 * Shifts a longitude/latitude pair by a small polar perturbation plus a fixed offset, returning a
 * Baidu map LatLng.
 */
package com.seltalix.android.ui.groupgame;

import com.baidu.mapapi.model.LatLng;

public class LocUtil {
    public static LatLng pianyi(double lon, double lat) {
        double pi = Math.PI * 3000.0 / 180.0;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double lng = z * Math.cos(theta) + 0.0065;
        double lats = z * Math.sin(theta) + 0.006;
        // LatLng takes latitude first, so the order is swapped from the method's (lon, lat) input.
        return new LatLng(lats, lng);
    }
}
