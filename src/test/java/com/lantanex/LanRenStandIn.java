/*
 * Starts BackendServer, initializes LanRenManager with an app key and secret, and registers the
 * GDT and Pangle adapters on the shared manager. It returns that manager, ready for load calls.
 */
package com.lantanex;

import android.app.Application;

import com.lantanex.adManager.LanRenManager;
import com.lantanex.adManager.LrAdConfig;
import com.lantanex.platform.AdManager;
import com.lantanex.platform.GdtAdapter;
import com.lantanex.platform.PangleAdapter;

import org.robolectric.RuntimeEnvironment;

import backend.Await;

/** Points the aggregator at the backend stand-in, initialises it and registers the GDT and Pangle networks. */
public final class LanRenStandIn {
    private LanRenStandIn() {
    }

    public static AdManager manager() {
        Await.backend();
        Application app = RuntimeEnvironment.getApplication();
        // initConfig must run before getInstance, because the instance returned below is the one
        // set up here.
        LanRenManager.initConfig(new LrAdConfig.Builder(app).setAppKey("lr_key").setAppSecret("lr_secret").build(), app);
        AdManager manager = LanRenManager.getInstance();
        // The manager can only serve slots through adapters registered here; LanRenManagerTest
        // skips this step and its load fails.
        manager.addPlatform(new GdtAdapter());
        manager.addPlatform(new PangleAdapter());
        return manager;
    }
}
