/*
 * Returns the ByteDance SDK's ad manager, from which each ad task creates its loader.
 */
package com.lantanex.bytedance;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerProvider {

    public static TTAdManager getAdManager(){
        return TTAdSdk.getAdManager();
    }
}
