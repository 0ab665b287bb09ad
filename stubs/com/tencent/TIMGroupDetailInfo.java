// Stand-in for the Tencent IM SDK (no IM service here): a group's public info: the name it was made with, else its id.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;

    TIMGroupDetailInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        // Never the group's avatar URL here.
        return "";
    }
}
