/*
 * Holds an order's payment state as a serializable bean in which every field is a String. This
 * includes values that OrderPayInfo keeps as booleans and as a PayParam object. Accessors only
 * read and write the fields.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;

public class OrderStatus implements Serializable {

    private String status;

    private String orderSn;
    /**
     * A plain String here, unlike the PayParam object in OrderPayInfo, so the caller must parse
     * any structure inside it.
     */
    private String payParam;
    private String payinfo;
    private String h5PayRequest;
    private String h5PayUrl;
    /**
     * These flags are held as text and are null until set, so callers compare string values rather
     * than test a boolean.
     */
    private String advancePayFlag;
    private String advancePayMessage;
    private String isNextPay;//是否支持免二次支付

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayRequest() {
        return h5PayRequest;
    }

    public void setH5PayRequest(String h5PayRequest) {
        this.h5PayRequest = h5PayRequest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdvancePayFlag() {
        return advancePayFlag;
    }

    public void setAdvancePayFlag(String advancePayFlag) {
        this.advancePayFlag = advancePayFlag;
    }

    public String getAdvancePayMessage() {
        return advancePayMessage;
    }

    public void setAdvancePayMessage(String advancePayMessage) {
        this.advancePayMessage = advancePayMessage;
    }

    /**
     * Named getIsNextPay, so its bean property is isNextPay, unlike the nextPay property of
     * OrderPayInfo.
     */
    public String getIsNextPay() {
        return isNextPay;
    }

    public void setIsNextPay(String isNextPay) {
        this.isNextPay = isNextPay;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }
}
