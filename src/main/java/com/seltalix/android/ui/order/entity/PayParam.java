/*
 * Holds six payment parameters as String fields in a serializable bean, and serves as the nested
 * payParam of OrderPayInfo. Its accessors only copy values in and out.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;

public class PayParam implements Serializable {

    /**
     * All fields are null until set, and no format is checked here.
     */
    private String orderNo;
    private String payinfo;
    private String signMsg;
    private String pickupUrl;
    /**
     * h5PayUrl, h5PayRequest and payinfo share names with flat String fields on OrderStatus, but
     * the two classes are not linked in code.
     */
    private String h5PayUrl;
    private String h5PayRequest;

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }

    public String getH5PayRequest() {
        return h5PayRequest;
    }

    public void setH5PayRequest(String h5PayRequest) {
        this.h5PayRequest = h5PayRequest;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getPickupUrl() {
        return pickupUrl;
    }

    public void setPickupUrl(String pickupUrl) {
        this.pickupUrl = pickupUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }
}
