/*
 * Static CityBean and city name, readable and writable anywhere in the process.
 */
package com.seltalix.android.common.utils;

import com.seltalix.android.ui.bureau.bean.CityBean;

/**
 * 常量
 */

public class CommonConstant {

    public static CityBean cityStaticBean;

    //城市名称
    public static String cityinfo;

}
