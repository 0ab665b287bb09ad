/*
 * Starts a reward video load by creating a fresh AdLoader for each request from the given manager,
 * listener and log manager.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenRewardAdListener;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;

/**
 * 激励视频加载器
 */
public class RewardLoader {

    public final AdManager adManager;

    public RewardLoader(AdManager adManager) {
        this.adManager = adManager;
    }

    public void loadRewardAd(Context context, String placementId, LrAdParam param, ILanRenRewardAdListener listener, BaseLogManager logManager) {
        // The value 0 is passed as the third argument to loadWithParam, together with the caller's
        // LrAdParam.
        new AdLoader<>(adManager, listener, logManager).loadWithParam(context, placementId, 0, param);
    }
}
