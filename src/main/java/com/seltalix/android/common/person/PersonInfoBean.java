/*
 * Serializable, so a profile can be passed between screens in an Intent or Bundle; it has
 * read-only getters.
 */
package com.seltalix.android.common.person;

import java.io.Serializable;

/**
 * Public profile of a user found by phone number.
 */
public class PersonInfoBean implements Serializable {
    private String nickname;
    private String headPortrait;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
