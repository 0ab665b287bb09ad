/*
 * Contact record extending DBModle, holding profile fields, name-list display fields and a
 * selection flag.
 */
package com.seltalix.android.ui.share;

import com.seltalix.android.entity.DBModle;

public class GroupContactsModle extends DBModle {
    private static final long serialVersionUID = 1L;
    public int friendType; // 朋友类型
    public String nickname; // 昵称
    public String userName; // 姓名
    public String headImg; // 头像
    public int sex; // 性别
    public String userPhone; // 手机号
    public String birthday; //生日
    public String userId;

    public String nameList;
    public String nameTag;
    public int start;

    public int end;
    /**
     * Selection flag, false until setSelet changes it.
     */
    private boolean isSelet = false;


    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}
