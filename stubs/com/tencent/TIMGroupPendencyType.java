// Stand-in for the Tencent IM SDK.
package com.tencent;

public enum TIMGroupPendencyType {
    APPLY_BY_SELF, INVITED_BY_OTHER
}
