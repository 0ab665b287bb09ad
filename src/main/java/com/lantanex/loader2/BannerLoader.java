/*
 * Starts a fresh AdLoader for each banner request, passing the caller's listener, logger and
 * parameters with type code 1, which selects the platform loader method in AdLoader.startLoading.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenBannerAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class BannerLoader {

    public final AdManager config;

    public BannerLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, LrAdParam adParam, ILanRenBannerAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadWithParam(context, positionId, 1, adParam);
    }
}
