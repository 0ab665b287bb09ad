/*
 * Reads AdConfig.appKey at each call, so a key set later is still seen.
 */
package com.kc.openset.util;

import com.kc.openset.common.AdConfig;

/**
 * Hands the LanRen (HH) SDK the app key it runs under.
 */
public class SdkConfigProvider {

    public String getAppKey() {
        return AdConfig.appKey;
    }
}
