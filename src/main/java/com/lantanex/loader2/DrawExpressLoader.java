/*
 * Starts a fresh AdLoader for each draw express request, passing the caller's listener, logger and
 * parameters with type code 5, which selects the platform loader method in AdLoader.startLoading.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenDrawExpressAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class DrawExpressLoader {

    public final AdManager config;

    public DrawExpressLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, LrAdParam adParam, ILanRenDrawExpressAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadWithParam(context, positionId, 5, adParam);
    }
}
