/*
 * Collects a user's bank card details for account opening, including region fields and the chosen
 * sub-branch. It is Serializable, so it can be put into an Intent or Bundle between screens.
 * setCustomBankName is the only thing that changes isCustom, so the flag and the custom name
 * always change together.
 */
package com.seltalix.android.ui.newmain.activation.bean;

import java.io.Serializable;

/**
 * 开户银行卡：银行、卡号、预留手机、开户省市和支行（列表支行或自填名称）
 */
public class RegisterBankBean implements Serializable {

    private String bankName;
    private String bankCode;
    private String cardNo;
    private String bankPhone;
    /**
     * Four separate region fields, each with its own setter; nothing here keeps them consistent
     * with one another.
     */
    private String provincial;
    private String municipal;
    private String provinceName;
    private String municipalName;
    private String subBranch;
    private String subBranchAdress;
    private String customBankName;
    /** 0 普通支行，1 自填支行名称 */
    private int isCustom;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getProvincial() {
        return provincial;
    }

    public void setProvincial(String provincial) {
        this.provincial = provincial;
    }

    public String getMunicipal() {
        return municipal;
    }

    public void setMunicipal(String municipal) {
        this.municipal = municipal;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getMunicipalName() {
        return municipalName;
    }

    public void setMunicipalName(String municipalName) {
        this.municipalName = municipalName;
    }

    public String getSubBranch() {
        return subBranch;
    }

    public void setSubBranch(String subBranch) {
        this.subBranch = subBranch;
    }

    public String getSubBranchAdress() {
        return subBranchAdress;
    }

    public void setSubBranchAdress(String subBranchAdress) {
        this.subBranchAdress = subBranchAdress;
    }

    public String getCustomBankName() {
        return customBankName;
    }

    /**
     * Also marks the card as custom: isCustom becomes 1 even when the name passed is null or
     * empty, and no method sets it back to 0.
     */
    public void setCustomBankName(String customBankName) {
        this.customBankName = customBankName;
        this.isCustom = 1;
    }

    /**
     * A new object reports 0 because int fields start at zero, so a bean never given a custom name
     * counts as an ordinary sub-branch.
     */
    public int getIsCustom() {
        return isCustom;
    }
}
