// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): a local failure (here: the file to upload can't be read).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
