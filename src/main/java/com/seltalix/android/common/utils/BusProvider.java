/*
 * One process-wide Otto bus; registering and posting only meet when both go through this instance.
 */
package com.seltalix.android.common.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
    /**
     * ThreadEnforcer.ANY lets events be posted and registered from any thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static Bus getBusInstance() {
        return BUS;
    }
}
