/*
 * Serializable record for one area: its id and name, a parent id and name, first and full letters,
 * municipal, region and trade-circle values with names for the first two, a name tag and a result
 * string. areaList holds child CityInfo objects, so one instance can head a tree of areas. Members
 * are plain getters and setters; toString prints every field, children included.
 */
package com.seltalix.android.ui.bureau.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class shape, so
 * adding or removing fields breaks reading older serialized instances. Java serialization of an
 * instance also requires the list stored in areaList to be serializable.
 */
public class CityInfo implements Serializable {

    /**
     * Starts as the empty string rather than null, so getFirstLetter returns non-null unless
     * setFirstLetter(null) is called; every other field starts null.
     */
    private String firstLetter = "";
    private String areaId;
    private String areaName;
    private String parentId;
    private String fullLetter;
    private String parentName;

    private String municipal;
    private String region;
    private String tradeCircle;
    private String municipalName;
    private String regionName;

    private String nameTag;
    /**
     * Null when no children were set; each child can hold its own areaList, so the depth is
     * unbounded.
     */
    private List<CityInfo> areaList;//下级城市列表
    private String result;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getMunicipal() {
        return municipal;
    }

    public void setMunicipal(String municipal) {
        this.municipal = municipal;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTradeCircle() {
        return tradeCircle;
    }

    public void setTradeCircle(String tradeCircle) {
        this.tradeCircle = tradeCircle;
    }

    public String getMunicipalName() {
        return municipalName;
    }

    public void setMunicipalName(String municipalName) {
        this.municipalName = municipalName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<CityInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CityInfo> areaList) {
        this.areaList = areaList;
    }

    public String getNameTag() {
        return nameTag;
    }

    public void setNameTag(String nameTag) {
        this.nameTag = nameTag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getFullLetter() {
        return fullLetter;
    }

    public void setFullLetter(String fullLetter) {
        this.fullLetter = fullLetter;
    }

    @Override
    public String toString() {
        // Appending areaList calls toString on each child, so the whole subtree is printed; a
        // child list that leads back to an ancestor would recurse until the stack overflows.
        return "CityInfo{" +
                "areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", fullLetter='" + fullLetter + '\'' +
                ", parentName='" + parentName + '\'' +
                ", municipal='" + municipal + '\'' +
                ", region='" + region + '\'' +
                ", tradeCircle='" + tradeCircle + '\'' +
                ", municipalName='" + municipalName + '\'' +
                ", regionName='" + regionName + '\'' +
                ", nameTag='" + nameTag + '\'' +
                ", areaList=" + areaList +
                ", result='" + result + '\'' +
                '}';
    }
}
