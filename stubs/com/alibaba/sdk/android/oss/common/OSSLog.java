// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): log switch (no-op).
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    /**
     * Does nothing here; the OSS SDK turns on its logging.
     */
    public static void enableLog() {
    }
}
