/*
 * Mutable holder for a user's profile (name, avatar, phone, birthday, signature, sex and a follow
 * flag), with setters for every field except phone.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

/**
 * 用户资料（queryUserInfo / ModifyUserInfo 返回）：sex 0 男 1 女，birthday 为 "yyyy-MM-dd HH:mm:ss"
 */
public class PersonalBean {
    private String nickname;
    private String headImg;
    private String phone;
    /**
     * Kept as the raw string; any date parsing is left to the caller.
     */
    private String birthday;
    private String signature;
    /**
     * -1 means not set and is distinct from 0 and 1, so a bean whose sex was never filled matches
     * neither.
     */
    private int sex = -1;
    private boolean attentionMark;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isAttentionMark() {
        return attentionMark;
    }

    public void setAttentionMark(boolean attentionMark) {
        this.attentionMark = attentionMark;
    }
}
