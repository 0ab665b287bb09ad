/*
 * Gives the SDK tests one setup step: start BackendServer, init the SDK with AdRoutes' app key,
 * and block until the init reply has been processed.
 */
package com.kc.openset;

import android.app.Application;

import com.kc.openset.util.DeviceHelper;

import org.robolectric.RuntimeEnvironment;

import backend.AdRoutes;
import backend.Await;

/** Points the SDK at the backend stand-in and initialises it the way MyApplication does. */
final class OsetStandIn {
    private OsetStandIn() {
    }

    static Application init() throws Exception {
        Await.backend();
        final Application app = RuntimeEnvironment.getApplication();
        OSETSDK.getInstance().init(app, AdRoutes.OSET_APP_KEY);
        // Init returns before its network call finishes. The GDT key being stored is the sign that
        // the reply was applied, and later steps read those keys.
        Await.waitFor(() -> !DeviceHelper.getString(app, "guangdiantong_appkey").isEmpty());
        return app;
    }
}
