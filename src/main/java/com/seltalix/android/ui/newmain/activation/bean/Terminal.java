/*
 * Serializable data holder with no logic: most String fields are public and read or written
 * directly, while some settlement ID fields also have getter and setter pairs, and the
 * RegisterBankBean list is private behind its own accessors. Every field starts null, and nothing
 * here checks or converts values. settleIdcardExpiryStartTime, isTicket and the other fields
 * without a pair can only be reached as public fields.
 */
package com.seltalix.android.ui.newmain.activation.bean;

import java.io.Serializable;
import java.util.List;

public class Terminal implements Serializable {

    /**
     * provinceName : 北京
     * municipalName : 北京市
     * area : 朝阳区
     * bank : 中国银行
     * bankOutlet : 北京
     * mbankBackPhoto : backCard0/1599842612717.jpg
     * bankFrontPhoto : frontCard0/1599842615158.jpg
     * cardImage1 : frontCard0/1599842612717.jpg
     * cardImage2 : frontCard1/1599842612717.jpg
     * cardImage3 : frontCard3/1599842612717.jpg
     * province : 北京
     * city : 北京市
     */
    public String isTechnicalFee;
    public String isTicket;
    public String settleIdcardName;
    public String settleIdcard;
    public String settleIdcardExpiryStartTime;
    public String settleIdcardExpiryTime;
    public String settleIdPhone;
    /**
     * Private, unlike the fields around it, so code elsewhere must go through getBankInfoList and
     * setBankInfoList.
     */
    private List<RegisterBankBean> bankInfoList;

    public String provinceName;
    public String municipalName;
    public String area;
    public String name;
    public String bankCard;
    public String bankPhone;
    public String bank;
    public String bankOutlet;
    public String networkId;
    public String mbankBackPhoto;
    public String bankFrontPhoto;
    public String importerId;
    public String importerPhone;
    public String cardImage1;
    public String cardImage2;
    public String cardImage3;
    public String province;
    public String city;

    public String phone;

    public String name1;

    /**
     * These accessors wrap fields that are already public, so setting a field directly and calling
     * its setter have the same effect.
     */
    public String getSettleIdcardName() {
        return settleIdcardName;
    }

    public void setSettleIdcardName(String settleIdcardName) {
        this.settleIdcardName = settleIdcardName;
    }

    public String getSettleIdcard() {
        return settleIdcard;
    }

    public void setSettleIdcard(String settleIdcard) {
        this.settleIdcard = settleIdcard;
    }

    public String getSettleIdcardExpiryTime() {
        return settleIdcardExpiryTime;
    }

    public void setSettleIdcardExpiryTime(String settleIdcardExpiryTime) {
        this.settleIdcardExpiryTime = settleIdcardExpiryTime;
    }

    public String getSettleIdPhone() {
        return settleIdPhone;
    }

    public void setSettleIdPhone(String settleIdPhone) {
        this.settleIdPhone = settleIdPhone;
    }

    public List<RegisterBankBean> getBankInfoList() {
        return bankInfoList;
    }

    public void setBankInfoList(List<RegisterBankBean> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }
    /**
     * Placed after the methods, but these are ordinary public fields like the rest and stay null
     * until assigned.
     */
    public String areaIds;
    public String areaIdsName;
}
