/*
 * Starts a fresh AdLoader for each full-screen request with type code 7 and no parameters or
 * container, so that branch of startLoading gets only the context, placement and callbacks.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adlistener.ILanRenFullScreenAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

public class FullScreenLoader {

    public final AdManager config;

    public FullScreenLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, ILanRenFullScreenAdListener listener, BaseLogManager callback) {
        new AdLoader<>(config, listener, callback).loadAd(context, positionId, 7);
    }
}
