/*
 * Helper for classifying Baidu location results.
 */
package com.seltalix.android.common.utils;

import com.baidu.location.BDLocation;

public class LocationUtils {
    /** True for a usable fix (GPS, network or offline). */
    public static boolean getLocationStatus(BDLocation location) {
        // A null location maps to type 0, so the result is false.
        int type = location == null ? 0 : location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }
}
