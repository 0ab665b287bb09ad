/*
 * Gift item whose name, icon and price are read-only, while num and chosen change as the user
 * picks gifts.
 */
package com.seltalix.android.ui.live.model;

/**
 * 直播礼物：price 以分计（列表按 BU 显示 price/100），num 为选中的数量
 */
public class GiftBean {
    private String giftName;
    private String iconUrl;
    /**
     * With price in fen, a value of 1000 shows as 10 in the list.
     */
    private int price;
    private int num;
    private boolean chosen;

    public String getGiftName() {
        return giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
