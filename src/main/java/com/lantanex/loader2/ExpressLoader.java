/*
 * Starts a fresh AdLoader for each express request, passing the caller's listener, logger and
 * parameters with type code 4, which selects the platform loader method in AdLoader.startLoading.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class ExpressLoader {

    public final AdManager config;

    public ExpressLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, LrAdParam adParam, ILanRenExpressAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadWithParam(context, positionId, 4, adParam);
    }
}
