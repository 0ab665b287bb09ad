// Stand-in for the Kuaishou (kwad) ad SDK: loads answer 'no ad'.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    /**
     * Returns true without initializing anything, unlike the real SDK.
     */
    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
