/*
 * Plain data for one order: paymentType, avatarUrl and orderAmount are public fields, while
 * nickname and paymentTime can only be read through getters.
 */
package com.seltalix.android.ui.newmain.butreasure.bean;

/**
 * A recent paid order shown scrolling on the treasure page: who paid, how, how much and when.
 */
public class OrderBeans {

    public String paymentType;
    public String avatarUrl;
    public String orderAmount;
    private String nickname;
    private String paymentTime;

    public String getNickname() {
        return nickname;
    }

    public String getPaymentTime() {
        return paymentTime;
    }
}
