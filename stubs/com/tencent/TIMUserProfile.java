// Stand-in for the Tencent IM SDK (no IM service here): a user's profile, with the nickname the app's backend set.
package com.tencent;

public class TIMUserProfile {
    private final String identifier;
    private final String nickName;

    TIMUserProfile(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
        this.nickName = TIMFriendshipManager.getInstance().nickName(this.identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Always empty here, where the SDK gives the user's avatar URL.
     */
    public String getFaceUrl() {
        return "";
    }
}
