// Stand-in for the Tencent IM SDK (no IM service here): a join request; none arrive here.
package com.tencent;

public class TIMGroupPendencyItem {
    private String groupId = "";
    private String fromUser = "";
    private String toUser = "";
    private long addTime;
    private TIMGroupPendencyType pendencyType = TIMGroupPendencyType.APPLY_BY_SELF;

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMGroupPendencyType getPendencyType() {
        return pendencyType;
    }

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        // Always NOT_HANDLED, even after accept or refuse, which only report success.
        return TIMGroupPendencyHandledStatus.NOT_HANDLED;
    }

    public void accept(String msg, TIMCallBack cb) {
        TIMManager.post(cb::onSuccess);
    }

    public void refuse(String msg, TIMCallBack cb) {
        TIMManager.post(cb::onSuccess);
    }
}
