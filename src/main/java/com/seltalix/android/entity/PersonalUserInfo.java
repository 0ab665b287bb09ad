/*
 * Plain holder of one user's ids, names, avatar and flags, with no logic. Only nickname and
 * headImg can change after construction, through their setters, so an edited profile can be
 * updated in place.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * The logged-in user's profile.
 */
public class PersonalUserInfo implements Serializable {
    private String userId;
    private String userPhone;
    private String nickname;
    private String realname;
    private String headImg;
    private String headImgSize;
    private int sex;
    private int isFirstLogin;
    private String isOld;

    public PersonalUserInfo() {
    }

    /**
     * Sets six fields only: headImgSize stays null, and sex and isFirstLogin stay 0, as with the
     * no-argument constructor.
     */
    public PersonalUserInfo(String userId, String userPhone, String nickname, String realname, String headImg, String isOld) {
        this.userId = userId;
        this.userPhone = userPhone;
        this.nickname = nickname;
        this.realname = realname;
        this.headImg = headImg;
        this.isOld = isOld;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgSize() {
        return headImgSize;
    }

    public int getSex() {
        return sex;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public String getIsOld() {
        return isOld;
    }
}
