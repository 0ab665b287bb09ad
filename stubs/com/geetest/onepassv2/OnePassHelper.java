// Stand-in for the GeeTest OnePass (carrier one-pass sign-in) SDK: no carrier here, every token request fails.
package com.geetest.onepassv2;

import android.content.Context;

import com.geetest.onepassv2.listener.OnePassListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OnePassHelper {
    private static final OnePassHelper INSTANCE = new OnePassHelper();

    public static OnePassHelper with() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * Fails at once here, while the real helper asks the carrier for a token.
     */
    public void getToken(String phone, String appId, OnePassListener listener) {
        JSONObject error = new JSONObject();
        try {
            error.put("msg", "one-pass not available");
        } catch (JSONException ignored) {
        }
        listener.onTokenFail(error);
    }

    public void cancel() {
    }
}
