/*
 * Builds a fresh Baidu location option on every call, so each caller may change its own copy.
 */
package com.seltalix.android.baidumap;

import com.baidu.location.LocationClientOption;

/**
 * 百度定位的公共参数
 */
public class BaiduUtils {

    //百度经纬度坐标，需要省市信息
    public static LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        return option;
    }
}
