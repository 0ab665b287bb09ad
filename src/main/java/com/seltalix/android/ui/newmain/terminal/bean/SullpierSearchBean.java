/*
 * Holds one terminal merchant row from a search: region names as public fields, and the person,
 * merchant type, referrer and network ids as private fields behind plain getters and setters. No
 * method does more than read or assign one field, so every value starts at null, false or 0 until
 * a setter runs.
 */
package com.seltalix.android.ui.newmain.terminal.bean;

//终端商的封装
public class SullpierSearchBean {
    public String provincialName;
    public String municipalName;
    public String area;
    public String areaName;

    /**
     * Selection flag kept next to the data. Its accessors are named isCheck and setCheck rather
     * than following the field name.
     */
    private boolean isCheck;
    private int merchantType;
    private String merchantTypeName;
    private String realname;
    private String phone;
    private int referId;

    private int networkId;

    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getReferId() {
        return referId;
    }

    public void setReferId(int referId) {
        this.referId = referId;
    }

    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public void setMerchantTypeName(String merchantTypeName) {
        this.merchantTypeName = merchantTypeName;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }


}
