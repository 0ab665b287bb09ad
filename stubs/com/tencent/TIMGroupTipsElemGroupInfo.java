// Stand-in for the Tencent IM SDK (no IM service here).
package com.tencent;

public class TIMGroupTipsElemGroupInfo {
    private TIMGroupTipsGroupInfoType type;

    public TIMGroupTipsGroupInfoType getType() {
        return type;
    }
}
