/*
 * Builds a WeChat PayReq from the pay info, hands it to the WeChat SDK and tells the callback
 * whether the request was sent. If the pay info parses as JSON, its fields fill the request and
 * APP_ID is used only when appid is missing. If it does not parse, the whole string becomes the
 * prepay id.
 */
package com.seltalix.android.wxapi.payorlogin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Starts a WeChat payment: the pay info is the order's pay parameters as JSON (appid, partnerid,
 * prepayid, noncestr, timestamp, package, sign) or just its prepay id.
 */
public class WXPayUtils {
    /**
     * Used as the app id whenever the pay info has no appid or is not JSON at all.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public interface CallBack {
        void success();

        void onFail(String e);
    }

    public static void payWithWeixin(Context context, String payInfo, CallBack callBack) {
        PayReq req = new PayReq();
        try {
            JSONObject o = new JSONObject(payInfo);
            req.appId = o.optString("appid", APP_ID);
            req.partnerId = o.optString("partnerid");
            req.prepayId = o.optString("prepayid");
            req.nonceStr = o.optString("noncestr");
            req.timeStamp = o.optString("timestamp");
            req.packageValue = o.optString("package");
            req.sign = o.optString("sign");
        } catch (Exception e) {
            req.appId = APP_ID;
            req.prepayId = payInfo;
        }
        // The app is registered under the same appId that the request carries, so the two always
        // match.
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, true);
        api.registerApp(req.appId);
        // true only means the request was handed to WeChat, not that the payment succeeded.
        if (api.sendReq(req)) {
            callBack.success();
        } else {
            callBack.onFail("微信支付调起失败");
        }
    }
}
