/*
 * Minimal user record: getBuValue returns moneyDes, and getId always returns 0.
 */
package com.seltalix.android.ui.bu.entity;

public class GlobalEntity  {

    private String moneyDes;
    private String userMobile;



    public String getUserMobile() {
        return userMobile;
    }

    public String getBuValue() {
        return moneyDes;
    }

    public int getId() {
        return 0;
    }
}
