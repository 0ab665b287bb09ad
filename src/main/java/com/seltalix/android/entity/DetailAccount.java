/*
 * Mutable serializable line with a user id, an int type, style text, money as a double and
 * createDate as a long, each with a getter and setter.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * One line of the account detail.
 */
public class DetailAccount implements Serializable {
    private String userId;
    private int type;
    private String style;
    private double money;
    private long createDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Public, with no accessor, unlike the fields above; no setter touches it.
     */
    public String typename;
}
