/*
 * Serializable data holder: five public String fields that callers read and write directly, plus a
 * private RegisterBankBean list that is reached only through its getter and setter.
 */
package com.seltalix.android.ui.newmain.activation.bean;

import java.io.Serializable;
import java.util.List;

public class Bank implements Serializable {

    /**
     * bankName : 中国银行
     * bankImage1 : backCard0/1599842612717.jpg
     * bankImage2 : backCard0/1599842615158.jpg
     */
    private List<RegisterBankBean> bankInfoList;

    public String bankName;
    public String bankNo;
    public String bankPhone;
    public String bankImage1;
    public String bankImage2;

    /**
     * Hands back the stored list itself, not a copy, and null until it is set.
     */
    public List<RegisterBankBean> getBankInfoList() {
        return bankInfoList;
    }

    public void setBankInfoList(List<RegisterBankBean> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }


}
