// Stand-in for the Tencent IM SDK (no IM service here).
package com.tencent;

public class TIMGroupTipsElemMemberInfo {
    private String identifier = "";
    private long shutupTime;

    public String getIdentifier() {
        return identifier;
    }

    public long getShutupTime() {
        return shutupTime;
    }
}
