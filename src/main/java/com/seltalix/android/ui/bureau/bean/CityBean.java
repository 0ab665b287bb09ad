/*
 * Carries one chosen location as id and name pairs for province, city and area, plus a trade
 * circle and the CityInfo list of areas under the city. It is a Serializable holder with a getter
 * and setter per field and no checks, so every field stays null until it is set.
 */
package com.seltalix.android.ui.bureau.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chosen region: province, city, area and trade circle, with the area list of the city.
 */
public class CityBean implements Serializable {

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    /**
     * Free text with no id beside it, unlike the three levels above.
     */
    private String circleTrade;
    /**
     * Holds the city's areas; null until setAreaList is called, so callers must check it before
     * iterating.
     */
    private List<CityInfo> areaList;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCircleTrade() {
        return circleTrade;
    }

    public void setCircleTrade(String circleTrade) {
        this.circleTrade = circleTrade;
    }

    public List<CityInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CityInfo> areaList) {
        this.areaList = areaList;
    }
}
