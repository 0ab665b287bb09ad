/*
 * Hands out the Kuaishou load manager after trying to initialise the SDK with an app id read from
 * PrefStore. getLoadManager calls initSdk every time, so KsAdSDK.init runs again before each load
 * whenever an id is stored.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;
import com.lantanex.util.AdLog;
import com.lantanex.util.PrefStore;
import com.lantanex.util.StringUtils2;

public class KuaishouSdk {

    public static KsLoadManager getLoadManager(Context context) {
        initSdk(context);
        return KsAdSDK.getLoadManager();
    }

    public static void initSdk(Context context) {
        String appId = PrefStore.getInstance().getString("", "");
        // An empty id skips init and logs an error, but getLoadManager still returns the SDK's
        // load manager.
        if (!StringUtils2.isEmpty(appId)) {
            KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).showNotification(true).build());
            AdLog.log("快手 init done");
        } else {
            AdLog.logError("", -1);
        }
    }

}
