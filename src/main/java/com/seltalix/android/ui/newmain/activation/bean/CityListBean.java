/*
 * Region tree node: areaList nests child regions of the same type, so province, city and district
 * share one class.
 */
package com.seltalix.android.ui.newmain.activation.bean;

import java.util.List;

/**
 * 省市区：编号、名称和下级地区
 */
public class CityListBean {

    private String areaId;
    private String areaName;
    private List<CityListBean> areaList;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityListBean> getAreaList() {
        return areaList;
    }
}
