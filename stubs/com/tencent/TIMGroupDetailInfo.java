// Stand-in for the Tencent IM SDK (no IM service here): a group's public info; the name is the group id.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;

    TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupId;
    }

    public String getFaceUrl() {
        return "";
    }
}
