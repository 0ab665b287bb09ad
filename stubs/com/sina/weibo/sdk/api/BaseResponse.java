// Stand-in for the Sina Weibo share SDK: no Weibo app is available, so nothing is sent.
package com.sina.weibo.sdk.api;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
