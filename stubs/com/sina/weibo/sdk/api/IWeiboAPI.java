// Stand-in for the Sina Weibo share SDK: no Weibo app is available, so nothing is sent.
package com.sina.weibo.sdk.api;

import android.content.Context;
import android.content.Intent;

public interface IWeiboAPI {
    boolean registerApp();

    /** Hands a Weibo result found in the intent to the handler; false when it holds none. */
    boolean responseListener(Intent intent, IWeiboHandler.Response response);

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Context context, SendMessageToWeiboRequest request);

    boolean sendRequest(Context context, SendMultiMessageToWeiboRequest request);
}
