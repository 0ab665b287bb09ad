/*
 * Starts a fresh AdLoader for each interstitial request, passing the caller's listener, logger and
 * parameters with type code 8, which selects the platform loader method in AdLoader.startLoading.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenInterstitialAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class InterstitialLoader {

    public final AdManager config;

    public InterstitialLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, LrAdParam adParam, ILanRenInterstitialAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadWithParam(context, positionId, 8, adParam);
    }
}
