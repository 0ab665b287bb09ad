/*
 * Adds a Kuaishou platform adapter to the given listener registry so the registry knows this
 * platform.
 */
package com.lantanex.kuaishou;

import com.lantanex.platform.AdListenerRegistry;
import com.lantanex.platform.KuaishouAdapter;

public class KuaishouRegistrar {

    public static void register(AdListenerRegistry registry) {
        registry.addPlatform(new KuaishouAdapter());
    }

}
