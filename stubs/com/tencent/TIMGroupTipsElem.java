// Stand-in for the Tencent IM SDK (no IM service here): a group tip; none arrive here.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;
    private String opUser = "";

    public TIMGroupTipsElem() {
        type = TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        // Always empty here, as are the two lists below, with no change details.
        return new HashMap<>();
    }

    public List<TIMGroupTipsElemGroupInfo> getGroupInfoList() {
        return new ArrayList<>();
    }

    public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
        return new ArrayList<>();
    }
}
