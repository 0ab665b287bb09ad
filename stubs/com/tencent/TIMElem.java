// Stand-in for the Tencent IM SDK (no IM service here): one element of a message.
package com.tencent;

public class TIMElem {
    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
