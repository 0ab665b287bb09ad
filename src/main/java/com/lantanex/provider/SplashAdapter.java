/*
 * Fetches an SDK splash ad without displaying it and exposes it through a SplashAdWrapper once it
 * has loaded. attach runs the base attach, sets platform 1 on the record and starts the fetch;
 * onADLoaded marks the load, builds the provider and notifies taskListener, while onNoAD records
 * the SDK error and reports it there instead. The present, click, exposure and dismiss events
 * update the placement's AdEventRecord. Click, exposure and dismiss are also forwarded to the user
 * listener stored by addListener.
 */
package com.lantanex.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.SplashAdWrapper;
import com.lantanex.util.AdLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdapter extends AdTask<ILanRenSplashAdListener> implements SplashADListener {

    public SplashAD splashAd;
    public AdEventRecord reporter;



    public SplashAdapter(AdPositionCache.PlacementConfig cfg, BaseLogManager logMgr) {
        super(cfg);
        // The record is looked up among the splash records by placement id; unlike the other
        // adapters, its platform is set in attach, not here.
        this.reporter = logMgr.getSplashAds().getOrCreateRecord(this.getPlacementId());
    }

    @Override
    public void release() {
        super.release();
        if(splashAd!=null){
            splashAd = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        super.attach(context, listener);
        Log.d("splashAdLog","gdt splashAdLog是否为空 = "+(reporter !=null));
        reporter.setPlatform(1);
        splashAd = new SplashAD(context, this.getPlacementId(), this);
        // The ad is requested without being displayed here.
        splashAd.fetchAdOnly();
    }


    @Override
    public void addListener(ILanRenSplashAdListener adListener) {
        listeners.set(adListener);
    }


    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }


    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public int getLastEcpm() {
        // Logs the raw level, then parses it only when non-empty and all digits: "50" gives 50,
        // and "" or "a1" fall back to the base value.
        if(splashAd!=null){
            String ecpm = splashAd.getECPMLevel();
            AdLog.log("ecpm = "+ecpm);
            if (!TextUtils.isEmpty(ecpm) && TextUtils.isDigitsOnly(splashAd.getECPMLevel())) {
                return Integer.parseInt(splashAd.getECPMLevel());
            }
        }
        return super.getLastEcpm();
    }


    @Override
    public void onADLoaded(long l) {
        reporter.setAdLoad(true);
        // The wrapper gets getDefaultPriority(), which is 1, as its second argument.
        this.provider = new SplashAdWrapper<>(splashAd, getDefaultPriority());
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }


    @Override
    public void onADPresent() {
        // Unlike the other adapters, the level is recorded when the ad is presented rather than
        // when it loads.
        reporter.setLevel(String.valueOf(getLastEcpm()));
        listeners.getListener();
    }

    @Override
    public void onADClicked() {
        reporter.setAdClicked(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClick();
        }
    }

    @Override
    public void onADTick(long l) {
        listeners.getListener();
    }

    @Override
    public void onADDismissed() {
        reporter.setAdClosed(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdClose();
        }
    }

    @Override
    public void onADExposure() {
        reporter.setAdShow(true);
        if (listeners.getListener() != null) {
            listeners.getListener().onAdExpose();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Errors are recorded and passed to the loader with priority 1; the user listener is not
        // called.
        reporter.setError(new LoadAdError(adError.getErrorCode(),adError.getErrorMsg()));
        if (taskListener != null) {
            taskListener.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), this.getDefaultPriority());
        }
    }
}
