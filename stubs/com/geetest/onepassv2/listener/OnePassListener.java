// Stand-in for the GeeTest OnePass (carrier one-pass sign-in) SDK: the token callback.
package com.geetest.onepassv2.listener;

import org.json.JSONObject;

public interface OnePassListener {
    void onTokenFail(JSONObject error);

    void onTokenSuccess(JSONObject result);
}
