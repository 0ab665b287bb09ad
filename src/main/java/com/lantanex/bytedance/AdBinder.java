/*
 * Adds a new PangleAdapter to the supplied registry as one more platform.
 */
package com.lantanex.bytedance;

import com.lantanex.platform.AdListenerRegistry;
import com.lantanex.platform.PangleAdapter;

public class AdBinder {
    public static void attachDefaultListener(AdListenerRegistry registry) {
        registry.addPlatform(new PangleAdapter());
    }
}
