// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): the upload's answer: the stored object's address.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectUrl;

    public PutObjectResult(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public String getObjectUrl() {
        return objectUrl;
    }
}
