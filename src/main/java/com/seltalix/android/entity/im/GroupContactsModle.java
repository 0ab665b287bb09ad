/*
 * Holds one contact entry as a DBModle subclass, plus a selection flag.
 */
package com.seltalix.android.entity.im;

import com.seltalix.android.entity.DBModle;

/**
 * 显示联系人
 */
public class GroupContactsModle extends DBModle {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String nickname;
    public String userName;
    public String headImg;
    public String birthday;
    public String userPhone;
    public String nameTag;

    /**
     * Primitive ints, so unset values read as 0.
     */
    public int friendType;

    public int sex;
    public String nameList;
    public int start;
    public int end;
    /**
     * Private and false by default; only isSelet() and setSelet() read or change it.
     */
    private boolean isSelet = false;


    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}
