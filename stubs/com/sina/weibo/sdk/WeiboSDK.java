// Stand-in for the Sina Weibo share SDK: no Weibo app is available, so nothing is sent.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;

public class WeiboSDK {
    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        // All methods answer false or 0 and send nothing, unlike the Weibo SDK, which uses an
        // installed Weibo app.
        return new IWeiboAPI() {
            public boolean registerApp() {
                return false;
            }

            public boolean responseListener(Intent intent, IWeiboHandler.Response response) {
                return false;
            }

            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            public int getWeiboAppSupportAPI() {
                return 0;
            }

            public boolean sendRequest(Context context, SendMessageToWeiboRequest request) {
                return false;
            }

            public boolean sendRequest(Context context, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
