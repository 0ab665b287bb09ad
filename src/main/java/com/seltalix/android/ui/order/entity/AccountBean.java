/*
 * Holds a user's account figures for an order as a serializable bean: balances and deductible
 * amounts are doubles, the red packets are a list, and two flags are kept as strings. It has plain
 * getters and setters and no checks between fields.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;
import java.util.List;

public class AccountBean implements Serializable {

    private List<OrderHongBao> redPackets;//	红包列表
    private double deductAcctBalance;//	可抵扣金额
    /**
     * Kept as a String rather than a boolean, so callers compare its value as text; if never set
     * it stays null.
     */
    private String isSafeCode;//是否设置安全码
    private double deductCashCoupon;//可抵扣B券
    /**
     * Doubles that are never set read as 0.0, so a missing value and a zero balance look the same.
     */
    private double acctBalance;//余额
    private double cashCoupon;//b券
    private String needpay;//是否需要支付

    public List<OrderHongBao> getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(List<OrderHongBao> redPackets) {
        this.redPackets = redPackets;
    }

    public double getDeductAcctBalance() {
        return deductAcctBalance;
    }

    public void setDeductAcctBalance(double deductAcctBalance) {
        this.deductAcctBalance = deductAcctBalance;
    }

    public String getIsSafeCode() {
        return isSafeCode;
    }

    public void setIsSafeCode(String isSafeCode) {
        this.isSafeCode = isSafeCode;
    }

    public double getDeductCashCoupon() {
        return deductCashCoupon;
    }

    public void setDeductCashCoupon(double deductCashCoupon) {
        this.deductCashCoupon = deductCashCoupon;
    }

    public double getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(double acctBalance) {
        this.acctBalance = acctBalance;
    }

    public double getCashCoupon() {
        return cashCoupon;
    }

    public void setCashCoupon(double cashCoupon) {
        this.cashCoupon = cashCoupon;
    }

    public String getNeedpay() {
        return needpay;
    }

    public void setNeedpay(String needpay) {
        this.needpay = needpay;
    }
}
