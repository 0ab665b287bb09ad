// Stand-in for the Tencent IM SDK.
package com.tencent;

public enum TIMImageType {
    Original, Thumb
}
