package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the account detail call: result "1" means success.
 */
public class DetailAccountResult implements Serializable {
    private String result;
    private String failureReason;
    private List<DetailAccount> detailAccounts;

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

    public List<DetailAccount> getDetailAccounts() {
        return detailAccounts;
    }

    public void setDetailAccounts(List<DetailAccount> detailAccounts) {
        this.detailAccounts = detailAccounts;
    }
}
