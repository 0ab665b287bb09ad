// Stand-in for the Tencent IM SDK.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
