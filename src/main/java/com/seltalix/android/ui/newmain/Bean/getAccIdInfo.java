/*
 * Read-only account pair of id and type, both kept as strings.
 */
package com.seltalix.android.ui.newmain.Bean;

/**
 * 用户账户：accType 为 "1" 的是电子账户
 */
public class getAccIdInfo {

    private String accId;
    private String accType;

    public String getAccId() {
        return accId;
    }

    public String getAccType() {
        return accType;
    }
}
