package com.lantanex;

import android.app.Application;

import com.lantanex.adManager.LanRenManager;
import com.lantanex.adManager.LrAdConfig;
import com.lantanex.platform.AdManager;
import com.lantanex.platform.GdtAdapter;
import com.lantanex.platform.PangleAdapter;
import com.lantanex.util.HttpUtil2;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Points the aggregator at the backend stand-in, initialises it and registers the GDT and Pangle networks. */
public final class LanRenStandIn {
    private LanRenStandIn() {
    }

    public static AdManager manager() {
        BackendServer.start();
        HttpUtil2.host = BackendServer.base();
        Application app = RuntimeEnvironment.getApplication();
        LanRenManager.initConfig(new LrAdConfig.Builder(app).setAppKey("lr_key").setAppSecret("lr_secret").build(), app);
        AdManager manager = LanRenManager.getInstance();
        manager.addPlatform(new GdtAdapter());
        manager.addPlatform(new PangleAdapter());
        return manager;
    }
}
