/*
 * Runs the Alipay authorization on a new thread, because authV2 is a blocking call. The parsed
 * result is then reported on the activity's UI thread through the Back interface. Exactly one of
 * success or failed is called for each loginAli call.
 */
package com.seltalix.android.ui.newmain.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.seltalix.android.common.utils.AuthResult;

import java.util.Map;

/**
 * 支付宝授权登录：在子线程调起支付宝授权，结果回到主线程；resultStatus 为 9000 且 result_code 为 200 才算成功
 */
public class ALiLoginUtils {
    /**
     * 商户签好的授权串
     */
    public static final String AUTH_INFO = "YOUR_ALIPAY_AUTH_INFO";

    public interface Back {
        void success(AuthResult authResult);

        void failed(AuthResult authResult);
    }

    public static void loginAli(final Activity activity, final Back back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> rawResult = new AuthTask(activity).authV2(AUTH_INFO, true);
                final AuthResult authResult = new AuthResult(rawResult, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks use TextUtils.equals, which accepts null, so a missing
                        // status or code goes to failed instead of throwing.
                        if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            back.success(authResult);
                        } else {
                            back.failed(authResult);
                        }
                    }
                });
            }
        }).start();
    }
}
