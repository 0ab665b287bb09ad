// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): the upload's progress listener.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
