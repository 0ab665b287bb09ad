/*
 * Supplies the OSS client settings used for picture uploads: 15-second connect and socket
 * timeouts, at most five concurrent requests, two retries after a failure, and SDK logging
 * switched on.
 */
package com.seltalix.android.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;

public class OssConfig {

    public static ClientConfiguration headImageUpload(){
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();
        return conf;
    }

}
