/*
 * Holds one static AdManager built by initConfig. getInstance returns null until initConfig has
 * run.
 */
package com.lantanex.adManager;

import android.app.Application;

import com.lantanex.platform.AdManager;
import com.lantanex.util.PrefStore;

/**
 * The aggregator's public entry: initConfig once from the Application, then load ads through
 * getInstance().
 */
public class LanRenManager {
    private static AdManager instance;

    public static void initConfig(LrAdConfig config, Application application) {
        PrefStore.init(application);
        // PrefStore is set up before the manager is built, and calling initConfig again replaces
        // the instance.
        instance = new AdManager(config, application);
    }

    public static AdManager getInstance() {
        return instance;
    }
}
