// Stand-in for the Qiyu customer-service SDK: no service is reachable; settings are kept.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions opts, UnicornImageLoader loader) {
        options = opts;
        return true;
    }

    public static void updateOptions(YSFOptions opts) {
        options = opts;
    }

    public static void toggleNotification(boolean on) {
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) callback.onSuccess(null);
        return true;
    }

    /**
     * Only logs, where Qiyu opens its customer-service chat screen.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "customer service not available");
    }
}
