// Stand-in for the CPCN (ZhongJin) pay SDK: no payment is made; Alipay answers unpaid at once.
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;

public class CPCNPay {
    public static void zhifubaoPay(Activity activity, String uri, ZhifubaoCallback callback) {
        callback.onResult(new PayResult());
    }

    public static void weixinPay(Activity activity, String appId, String uri) {
    }
}
