/*
 * Holds payment details for an order as a serializable bean: two order numbers, a nested PayParam
 * object, a message and two boolean flags. All of them are set and read through plain accessors.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {

    private String status;

    private String orderSn;
    private String tlOrderSn;
    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private PayParam payParam;
    private String advancePayMessage;
    /**
     * Primitive boolean, false until set; its getter is named getAdvancePayFlag, not
     * isAdvancePayFlag.
     */
    private boolean advancePayFlag;
    private boolean isNextPay;//是否支持免二次支付

    public boolean getAdvancePayFlag() {
        return advancePayFlag;
    }

    public void setAdvancePayFlag(boolean advancePayFlag) {
        this.advancePayFlag = advancePayFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getTlOrderSn() {
        return tlOrderSn;
    }

    public void setTlOrderSn(String tlOrderSn) {
        this.tlOrderSn = tlOrderSn;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public void setPayParam(PayParam payParam) {
        this.payParam = payParam;
    }

    /**
     * The getter isNextPay and the setter setNextPay make the bean property name nextPay, not
     * isNextPay; it is false until set.
     */
    public boolean isNextPay() {
        return isNextPay;
    }

    public void setNextPay(boolean nextPay) {
        isNextPay = nextPay;
    }

    public String getAdvancePayMessage() {
        return advancePayMessage;
    }

    public void setAdvancePayMessage(String advancePayMessage) {
        this.advancePayMessage = advancePayMessage;
    }
}
