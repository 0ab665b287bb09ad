/*
 * Serializable record of one exchange result: a type, an ad name and image link, a result value,
 * two ids, and a jump type with its parameter. All are strings with plain getters and setters that
 * neither check nor convert values.
 */
package com.seltalix.android.entity;

import java.io.Serializable;


public class UserExchangeCreateBean implements Serializable {

    private String type;
    private String adName;
    private String imgUrl;
    private String resultValue;
    private String exchangeAdId;
    private String exchangeId;
    /**
     * jumpType and jumpParam are stored independently. Nothing here links a parameter to its type
     * or checks that both are set.
     */
    private String jumpType;
    private String jumpParam;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * exchangeAdId and exchangeId are distinct fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    public String getExchangeAdId() {
        return exchangeAdId;
    }

    public void setExchangeAdId(String exchangeAdId) {
        this.exchangeAdId = exchangeAdId;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
