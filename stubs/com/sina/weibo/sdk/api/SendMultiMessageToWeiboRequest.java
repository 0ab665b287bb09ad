// Stand-in for the Sina Weibo share SDK: no Weibo app is available, so nothing is sent.
package com.sina.weibo.sdk.api;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
