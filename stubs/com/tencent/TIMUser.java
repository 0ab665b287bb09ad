// Stand-in for the Tencent IM SDK (no IM service here): the user who logs in.
package com.tencent;

public class TIMUser {
    private String identifier = "";

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Both setters here ignore their argument.
     */
    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appId) {
    }
}
