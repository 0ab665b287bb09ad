// Stand-in for the AnyThink ad SDK core: no ad network.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * Empty here; AnyThink's init sets up its ad networks.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
