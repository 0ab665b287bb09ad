/*
 * Adds an Account to the fields of ResponseData; the account can be set but has no getter here.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Answer of the user account call: result "1" means success.
 */
public class UserAccountResult extends ResponseData implements Serializable {
    private Account account;

    public void setAccount(Account account) {
        this.account = account;
    }
}
