/*
 * Passes a new SigmobAdapter instance to the given registry's addPlatform on each call.
 */
package com.lantanex.adapter.sigmob;

import com.lantanex.platform.AdListenerRegistry;
import com.lantanex.platform.SigmobAdapter;

public class SigmobAdHelper {

    public static void attachDefaultListener(AdListenerRegistry registry) {
        registry.addPlatform(new SigmobAdapter());
    }
}
