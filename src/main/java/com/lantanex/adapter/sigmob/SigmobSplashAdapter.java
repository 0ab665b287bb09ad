/*
 * Connects one splash placement of the Sigmob WindSplashAD SDK to the shared AdTask flow. Loading
 * starts through loadSplash, which runs the base attach and then requires an Activity. It builds a
 * request with fixed settings and calls loadAdOnly, with this object as the SDK listener. Success
 * wraps splashAd as the provider and notifies the loader callback. Failure clears splashAd,
 * records the error and notifies the loader callback. Click, presentation and close only reach the
 * ad listener and set no flags on the splash record.
 */
package com.lantanex.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenSplashAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdEventRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.SplashAdWrapper;
import com.lantanex.util.AdLog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SigmobSplashAdapter extends AdTask<ILanRenSplashAdListener> implements WindSplashADListener {

    public WindSplashAD splashAd;

    public final AdEventRecord tracker;

    public SigmobSplashAdapter(PlacementConfig config, BaseLogManager logManager) {

        super(config);

        // Only the platform (4) is stamped; no eCPM level is set on this record.
        tracker = logManager.getSplashAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(4);
    }

    public void loadSplash(Context context, ViewGroup group, AdLoadCallback callback) {
        // Runs before the Activity check, so the base attach happens even for a context that then
        // causes the exception.
        super.attach(context, callback);

        if (context instanceof Activity) {
            WindSplashAdRequest request = new WindSplashAdRequest(getPlacementId(), "", null);
            // The request settings are the same for every load; nothing from the caller changes
            // them.
            request.setDisableAutoHideAd(true);
            request.setFetchDelay(3);

            splashAd = new WindSplashAD((Activity) context, request, this);
            splashAd.loadAdOnly();
        } else {
            throw new RuntimeException("加载开屏需要使用Activity作为context");
        }
    }


    @Override
    public void addListener(ILanRenSplashAdListener listener) {
        listeners.set(listener);
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    /**
     * Clicks only reach the listener; unlike the other splash adapter, nothing is set on the
     * record.
     */
    @Override
    public void onSplashAdClicked() {
        AdLog.log("onSplashAdClicked");
        if (listeners.getListener() != null)
            listeners.getListener().onAdClick();
    }

    @Override
    public void onSplashAdFailToLoad(WindAdError windAdError, String message) {
        // splashAd is cleared before the loader hears of the failure; taskListener is used
        // unchecked, so loadSplash must have supplied it.
        splashAd = null;
        tracker.setError(new LoadAdError(windAdError.getErrorCode(), windAdError.getMessage()));
        AdLog.log("onSplashAdFailToLoad" + windAdError.getErrorCode() + windAdError.getMessage() + message);
        taskListener.onLoadFailed(this, windAdError.getErrorCode(), windAdError.getMessage(), getDefaultPriority());
    }

    @Override
    public void onSplashAdSuccessLoad() {
        AdLog.log("onSplashAdSuccessLoad");
        // provider wraps the splashAd created in loadSplash and is set before the loader callback
        // hears of the load.
        provider=  new SplashAdWrapper<>(splashAd, getDefaultPriority());
        taskListener.onLoaded(this);
    }

    @Override
    public void onSplashAdSuccessPresent() {
        AdLog.log("onSplashAdSuccessPresent");
        if (listeners.getListener() != null)
            listeners.getListener().onAdExpose();
    }

    @Override
    public void onSplashClosed() {
        AdLog.log("onSplashClosed");
        if (listeners.getListener() != null)
            listeners.getListener().onAdClose();
    }
}
