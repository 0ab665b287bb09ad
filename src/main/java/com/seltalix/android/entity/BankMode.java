/*
 * Serializable bank record with a code, a name and a list of BaseSelecterMode entries read through
 * getters, plus two public token strings that callers read and write directly.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A bank with its branches; token and refreshToken come with the bind answer.
 */
public class BankMode implements Serializable {
    private String bankCode;
    private String bankName;
    private List<BaseSelecterMode> bankList;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public List<BaseSelecterMode> getBankList() {
        // The list is returned as held, with no copy, and may be null.
        return bankList;
    }

    public String token;
    public String refreshToken;
}
