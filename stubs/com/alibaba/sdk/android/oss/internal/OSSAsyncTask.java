// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): handle of an upload; the stand-in completes at once.
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask {
    /**
     * Always true here, because the upload's callbacks have run before this task is returned.
     */
    public boolean isCompleted() {
        return true;
    }

    public void cancel() {
    }
}
