// Stand-in for the Tencent IM SDK (no IM service here): the logged-in user's place in a group.
package com.tencent;

public class TIMGroupSelfInfo {
    private final TIMGroupMemberRoleType role;

    TIMGroupSelfInfo(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public String getNameCard() {
        return "";
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        // Fixed here, whatever option the user set.
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
