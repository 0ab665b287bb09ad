/*
 * Plain holder for WeChat OAuth data, read only through getters. The snake_case names, such as
 * access_token and headimgurl, mirror the keys of WeChat's OAuth JSON, so a parser that matches by
 * name can fill them.
 */
package com.seltalix.android.wxapi.payorlogin;

import java.io.Serializable;

/**
 * WeChat OAuth answer (token or user info); errcode is set on failure.
 */
public class WXCodeInfo implements Serializable {
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * Null when the parsed answer carried no error field; any fields the answer lacked are also
     * null.
     */
    private String errcode;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getErrcode() {
        return errcode;
    }
}
