/*
 * Read-only, Serializable holder for one flash-sale round: the current time, the end time and one
 * product id per place, all kept as strings.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;

/**
 * 每日疯抢场次：当前时间、结束时间和两个场次的商品编号
 */
public class FengTimeInfo implements Serializable {

    private String nowTime;
    private String endTime;
    private String placeOneCommId;
    private String placeTwoCommId;

    public String getNowTime() {
        return nowTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlaceOneCommId() {
        return placeOneCommId;
    }

    public String getPlaceTwoCommId() {
        return placeTwoCommId;
    }
}
