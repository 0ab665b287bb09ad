/*
 * Reads an Alipay result map and splits its "result" text into result_code and alipay_open_id.
 */
package com.seltalix.android.common.utils;

import android.text.TextUtils;

import java.util.Map;

/** Alipay authorisation result: resultStatus, result ("k=v&k=v") and memo. */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map, every field stays null.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) return;
        // Only the first '=' splits a pair, so a value that contains '=' is kept whole. Pairs
        // without '=' are skipped.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = pair.substring(eq + 1);
            // With removeBrackets, result_code="9" yields 9. The length check stops a lone quote
            // character from being stripped.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are matched including the '=', so result_codes=... does not match result_code.
            if (pair.startsWith("result_code=")) resultCode = value;
            else if (pair.startsWith("alipay_open_id=")) alipayOpenId = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
