/*
 * Adds a new PxAdapter to the given registry as one more ad platform, creating a fresh adapter on
 * each call.
 */
package com.lantanex.fulishe;

import com.lantanex.platform.AdListenerRegistry;
import com.lantanex.platform.PxAdapter;

public class FulisheRegistrar {
    public static void register(AdListenerRegistry registry) {
        registry.addPlatform(new PxAdapter());
    }
}
