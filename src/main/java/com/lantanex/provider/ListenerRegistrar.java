/*
 * Adds a new GdtAdapter as a platform to the given AdListenerRegistry.
 */
package com.lantanex.provider;

import com.lantanex.platform.AdListenerRegistry;
import com.lantanex.platform.GdtAdapter;

public class ListenerRegistrar {
    public static void register(AdListenerRegistry registry) {
        registry.addPlatform(new GdtAdapter());
    }
}
