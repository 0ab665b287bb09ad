/*
 * One flat model shared by several kinds of list rows. Contact, order and goods fields are public
 * and set directly. The card and account fields are private, read through getters only, and keep
 * whatever values the object was filled with. Of these, only selet can be changed through a
 * method.
 */
package com.seltalix.android.entity;

import java.util.List;

/**
 * A contact (stored in its own table by DbService, one column per field) and the common item of
 * the list answers (orders, goods, bank cards, account lines; the page is in list).
 */
public class BaseContactsModle extends DBModle {
    public String userId;
    public String userName;
    public String headImg;
    public String showName;
    public String nameTag;
    public String nameList;
    public int friendType;
    /**
     * Holds items of this same type, so a whole page can sit inside one object; it is null when
     * absent.
     */
    public List<BaseContactsModle> list;
    public int orderPatternType;
    public int orderStatus;
    public String statusName;
    public String sellerName;
    public String sellerLogo;
    /**
     * Held as a long number, while amount below is a separate String field.
     */
    public long orderAmount;
    public String commId;
    public String commName;
    public String commCoverImg;
    private String id;
    private String cardNo;
    private String bankName;
    private String amount;
    private String flowType;
    private String createTime;
    private boolean selet;

    public String getUserId() {
        return userId;
    }

    public String getShowName() {
        return showName;
    }

    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAmount() {
        return amount;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isSelet() {
        return selet;
    }

    public void setSelet(boolean selet) {
        this.selet = selet;
    }
}
