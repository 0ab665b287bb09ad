/*
 * Returns the Pangle SDK's ad manager on every call; nothing is cached here.
 */
package com.seltalix.android.appservice;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Shared access to the Pangle (TT) ad manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
