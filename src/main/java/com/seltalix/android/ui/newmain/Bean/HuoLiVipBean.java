/*
 * Serializable holder for three amount values kept as Strings, each with a plain getter and setter
 * and no validation.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;

public class HuoLiVipBean implements Serializable {
    /**
     * No arithmetic or parsing happens here and nothing relates the three amounts, so callers must
     * parse them and handle null.
     */
    private String lineAmount;
    private String realityAmount;
    private String transactionAmount;

    public String getLineAmount() {
        return lineAmount;
    }

    public void setLineAmount(String lineAmount) {
        this.lineAmount = lineAmount;
    }

    public String getRealityAmount() {
        return realityAmount;
    }

    public void setRealityAmount(String realityAmount) {
        this.realityAmount = realityAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
