package com.seltalix.android.ui.newmain.login.util;

import android.app.Activity;

import com.seltalix.android.common.utils.AuthResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权登录。本构建不含支付宝 SDK：授权不可用，经 failed 回报
 */
public class ALiLoginUtils {

    public interface Back {
        void success(AuthResult authResult);

        void failed(AuthResult authResult);
    }

    public static void loginAli(Activity activity, Back back) {
        Map<String, String> rawResult = new HashMap<>();
        rawResult.put("resultStatus", "4000");
        rawResult.put("result", "result_code=4000");
        rawResult.put("memo", "支付宝授权不可用");
        back.failed(new AuthResult(rawResult, true));
    }
}
