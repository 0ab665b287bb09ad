/*
 * Data holder for a terminal merchant's details, with no logic of its own. The six private fields
 * are read through getters and the rest are read or written directly. Every value is a string kept
 * exactly as given, and any field that is never set stays null.
 */
package com.seltalix.android.ui.newmain.terminal.bean;

/**
 * 终端商详情：法人证件、结算银行卡、地区与推荐人
 */
public class TerminalDetailBean {

    private String name;
    private String idNo;
    private String frontPhoto;
    private String backPhoto;
    private String area;
    private String referrerPhone;
    public String corporateExpirationStartDate;
    public String corporateExpirationEndDate;
    public String corporateHandlerPhoto;
    public String networkId;
    public String importerId;
    public String importerRegion;
    public String uniformType;
    public String areaId;
    public String address;
    public String bank;
    public String bankAccount;
    public String bankOutlet;
    public String bankPhone;
    public String bankFrontPhoto;
    public String bankBackPhoto;
    /**
     * The province and city values and their ...Name counterparts are separate fields; nothing
     * here keeps each pair in step.
     */
    public String province;
    public String provinceName;
    public String city;
    public String cityName;

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public String getArea() {
        return area;
    }

    public String getReferrerPhone() {
        return referrerPhone;
    }
}
