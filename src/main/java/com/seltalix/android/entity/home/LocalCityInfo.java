/*
 * Holds a list of CityInfo records as a DBModle subclass, with a type tag.
 */
package com.seltalix.android.entity.home;

import com.seltalix.android.entity.DBModle;
import com.seltalix.android.ui.bureau.bean.CityInfo;

import java.util.List;

/**
 * 属于业务类，DB保存
 */
public class LocalCityInfo extends DBModle {
    private static final long serialVersionUID = 1L;

    public List<CityInfo> cityInfo;

    /**
     * Starts as "0" until a caller assigns another value.
     */
    public String type = "0";

}
