// Stand-in for the Tencent IM SDK.
package com.tencent;

public enum TIMMessageStatus {
    Unsend, Sending, SendSucc, SendFail, HasDeleted
}
