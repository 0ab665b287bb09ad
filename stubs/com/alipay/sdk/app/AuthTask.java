// Stand-in for the Alipay SDK's authorisation call (the served SDK would call Alipay's own servers): Alipay is not available, so authV2 reports a failure.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Always answers status 4000 at once, without Alipay's authorisation flow.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝授权不可用");
        return result;
    }
}
