// Stand-in for the Tencent IM SDK.
package com.tencent;

public interface TIMUploadProgressListener {
    void onMessagesUpdate(TIMMessage msg, int elemIndex, int taskId, int progress);
}
