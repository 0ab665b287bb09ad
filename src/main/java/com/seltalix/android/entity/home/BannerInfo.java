/*
 * Holds one banner entry as plain data, with no logic of its own. Each field is public, so callers
 * can read it directly or through the accessors below. Only some fields have a getter and setter
 * pair; patternType, logoValue's neighbours such as linkUrl and contextText, and jumpTypeId have
 * none and are reached only as fields. The class is Serializable and is the base of IconsInfo,
 * which inherits every field here.
 */
package com.seltalix.android.entity.home;

import java.io.Serializable;

/**
 * 广告栏
 */
public class BannerInfo implements Serializable {

    /**
     * Fixed at 1 so that serialized banners stay readable as long as this value is not changed;
     * getSerialVersionUID returns it.
     */
    private static final long serialVersionUID = 1L;
    public String adUrl;
    public String bannerImg;
    public String bannerNo;
    public String imgUrl;
    public String logoValue;
    public String logoTitle;
    public String logoDesc;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves; null
     * means not set.
     */
    public String isLogin;
    public String btnValue;
    public String btnType;
    /**
     * Primitive int, so an unset value reads as 0, not null.
     */
    public int  patternType;
    public String  pointType;
    public String  pointUrl;
    public String linkUrl;
    public String contextText;
    /**
     * Primitive int as well, so 0 is also what an absent value looks like.
     */
    public int jumpTypeId;



    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    public String getBannerNo() {
        return bannerNo;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }



    public String getLogoValue() {
        return logoValue;
    }

    public void setLogoValue(String logoValue) {
        this.logoValue = logoValue;
    }

    public String getLogoTitle() {
        return logoTitle;
    }

    public void setLogoTitle(String logoTitle) {
        this.logoTitle = logoTitle;
    }

    public String getLogoDesc() {
        return logoDesc;
    }

    public void setLogoDesc(String logoDesc) {
        this.logoDesc = logoDesc;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    /**
     * Static, so it returns the same constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
