package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Answer of the user account call: result "1" means success.
 */
public class UserAccountResult implements Serializable {
    private String result;
    private String failureReason;
    private Account account;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
