// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): credentials source.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
