// Stand-in for the Baidu map SDK initializer: no map engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty here, unlike the Baidu SDK, whose initializer starts its native map engine.
     */
    public static void initialize(Context context) {
    }
}
