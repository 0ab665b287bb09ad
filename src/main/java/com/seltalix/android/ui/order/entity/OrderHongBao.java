/*
 * Data holder for a red packet that can be applied to an order, read only through getters.
 * Implementing Serializable allows it to be put into an Intent or Bundle. All values, including
 * the amounts, are kept as the strings received.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;

/**
 * A red packet usable on an order: amount, minimum order amount, type and validity.
 */
public class OrderHongBao implements Serializable {

    private String id;
    /**
     * money and minMonetary are strings, so comparing them with an order total requires the caller
     * to parse them first.
     */
    private String money;
    private String minMonetary;
    private String type;// 1满减红包 2新人红包 3拉新红包
    private String activityName;
    private String createTime;
    private String expirationTime;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMinMonetary() {
        return minMonetary;
    }

    public String getType() {
        return type;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
