/*
 * An immutable pair of an error code and a message, readable through getters, as JSON or as text.
 */
package com.lantanex.adManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad load or play error: a code and its message.
 */
public class LoadAdError {
    public final int code;
    public final String msg;

    public LoadAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public JSONObject transToJson() {
        JSONObject json = new JSONObject();
        try {
            // The keys are errorCode and errorMsg; a null msg leaves errorMsg out, since
            // JSONObject.put with null removes the key.
            json.put("errorCode", code);
            json.put("errorMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Code 3 with msg "timeout" gives LoadAdError{code=3, msg='timeout'}.
        return "LoadAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
