/*
 * Starts a splash ad load into a given container by creating a new AdLoader on every call from the
 * shared manager, listener and log manager.
 */
package com.lantanex.loader2;

import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

/**
 * 开屏广告加载器
 */
public class SplashLoader {

    public final AdManager adManager;

    public SplashLoader(AdManager adManager) {
        this.adManager = adManager;
    }

    public void loadSplashAd(Context context, String placementId, ViewGroup container, ILanRenAdListener listener, BaseLogManager logManager) {
        // The value 2 and the container are handed to loadIntoContainer unchanged.
        new AdLoader<>(adManager, listener, logManager).loadIntoContainer(context, placementId, 2, container);
    }
}
