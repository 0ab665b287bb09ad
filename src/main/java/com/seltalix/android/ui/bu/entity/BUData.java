/*
 * Holds a user's mobile and BU values; getRealBuValue returns the numeric realBuValue as text
 * through NumUtils.format2 instead of as the raw double.
 */
package com.seltalix.android.ui.bu.entity;

import com.seltalix.android.common.utils.NumUtils;

public class BUData {
    private String userMobile;
    private String buValue;
    private double realBuValue;

    public String getRealBuValue() {
        return NumUtils.format2(realBuValue);
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBuValue() {
        return buValue;
    }


}
