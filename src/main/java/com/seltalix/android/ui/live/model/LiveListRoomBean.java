/*
 * Plain holder for one live room's fields, with a single derived check on whether a courseware
 * value is present.
 */
package com.seltalix.android.ui.live.model;

import android.text.TextUtils;

public class LiveListRoomBean {

    public String roomid;
    public long starttime;
    public String livename;
    public String anchor;
    public String coursewar;//课件
    public String playurl1;  //手机加速 ：只能手机播放
    public String playurl2;  //直接拉取 ：只能电脑播放
    public int reward;
    public int viewcount;
    public int upperlimit;// 观众上限
    public int isCompere;// 0观众 1（房主）
    public String imroom;

    /**
     * True for any non-empty coursewar, including whitespace only; null or "" gives false.
     */
    public boolean isCoursewar(){
        return  !TextUtils.isEmpty(coursewar);
    }
}
