/*
 * Opens a WeChat mini program through the WeChat Open SDK. It creates the API with a fixed app id,
 * then shows a toast and stops when WeChat is not installed. Otherwise it sends a launch request
 * with a fixed program name, the given type, and the page path when url is non-empty.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiUtil {
    public static void startWeiSmall(Context context,String id,String url,int type){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");  // 填应用AppId
        if (!api.isWXAppInstalled()) {
            ToastUtils.TextToast(context, "请先安裝微信", 2000);
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
        if (!TextUtils.isEmpty(url)){
            req.path = url;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType =type;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
