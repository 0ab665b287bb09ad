/*
 * Holds one user signature string behind a getter and setter, with a no-argument constructor.
 */
package com.seltalix.android.ui.im;

public class UserSigBean {
    private String usersign;

    public UserSigBean() {
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }
}
