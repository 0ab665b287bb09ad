/*
 * Starts a fresh AdLoader for each native request, passing the caller's listener, logger and
 * parameters with type code 3, which selects the platform loader method in AdLoader.startLoading.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenNativeAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class NativeLoader {

    public final AdManager config;

    public NativeLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, LrAdParam adParam, ILanRenNativeAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadWithParam(context, positionId, 3, adParam);
    }
}
