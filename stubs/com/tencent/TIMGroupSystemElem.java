// Stand-in for the Tencent IM SDK (no IM service here): a group system notice; none arrive here.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private TIMGroupSystemElemType subtype;
    private String groupId = "";
    private String opUser = "";
    private String opReason = "";

    public TIMGroupSystemElem() {
        type = TIMElemType.GroupSystem;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOpReason() {
        return opReason;
    }

    public String getPlatform() {
        // Always empty, not the operator's platform.
        return "";
    }

    public TIMUserProfile getOpUserInfo() {
        // Built from the id alone.
        return new TIMUserProfile(opUser);
    }
}
