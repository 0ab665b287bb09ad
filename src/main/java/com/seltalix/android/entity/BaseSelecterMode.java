/*
 * Serializable bank or branch entry with seven string fields. Only bankName and netBankcode have
 * setters, so editing code can change just those two, and the rest keep the values the object was
 * built with.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A selectable bank or bank branch.
 */
public class BaseSelecterMode implements Serializable {
    private String bankCode;
    private String bankName;
    private String bankType;
    private String branchName;
    /**
     * Held as a String, so leading zeros and long values keep their form.
     */
    private String joinLineNumber;
    private String logoUrl;
    private String netBankcode;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getJoinLineNumber() {
        return joinLineNumber;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNetBankcode() {
        return netBankcode;
    }

    public void setNetBankcode(String netBankcode) {
        this.netBankcode = netBankcode;
    }
}
