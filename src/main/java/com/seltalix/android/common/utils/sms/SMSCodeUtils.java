/*
 * setMap replaces the single static map with the reference passed in; the map is not copied.
 */
package com.seltalix.android.common.utils.sms;

import java.util.Map;

/** Keeps the parameters of the last SMS-code request, so other code can send the same request again. */
public class SMSCodeUtils {
    private static Map<String, ?> map;

    public static void setMap(Map<String, ?> params) {
        map = params;
    }
}
