/*
 * Pairs a string result with a UserInfo; compare the result with equals, since it is text.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Answer carrying a user: result "1" means success.
 */
public class UserReuslt implements Serializable {
    private String result;
    private UserInfo userInfo;

    public String getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
