/*
 * Connects one banner placement of the PxBanner SDK to the shared AdTask loading flow. attach
 * builds a full-width, wrap-height FrameLayout, creates a PxBanner that renders into it with this
 * object as its listener, and starts the load. When the SDK reports receipt, that same container
 * becomes the provider and the loader callback hears that the task loaded. A failure goes to the
 * loader callback with the SDK's code and message. Presentation and click events go to the
 * listener set through addListener, and release destroys the banner.
 */
package com.lantanex.adapter.fulishe;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fulishe.ad.client.PxBanner;
import com.fulishe.ad.client.PxBannerListener;
import com.fulishe.ad.client.PxError;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.BannerAdWrapper;
import com.lantanex.util.AdLog;

public class FulisheBannerAdapter extends AdTask implements PxBannerListener  {

    public PxBanner bannerView;
    public String placementId;
    public String adSourceId;
    public AdRecord tracker;
    public ViewGroup container;

    public FulisheBannerAdapter(PlacementConfig config, BaseLogManager logManager) {
        super(config);

        // The record is looked up by this task's placement id; platform 5 and the last eCPM as
        // level are stamped on it here, before any load.
        tracker = logManager.getBannerAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(5);
        tracker.setLevel(String.valueOf(getLastEcpm()));
        // These two fields hold the log manager's position id and app key, not getPlacementId();
        // they are only passed along with click uploads.
        placementId = logManager.getPosId();
        adSourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView.onDestroy();
        }
    }

    @Override
    public void attach(Context activity, AdLoadCallback callback) {
        super.attach(activity, callback);

        // The container must exist before the PxBanner is built, because onAdReceived later wraps
        // this same container as the provider.
        container = new FrameLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        // The cast requires an Activity; any other Context throws ClassCastException here, before
        // load is called.
        bannerView = new PxBanner((Activity) activity, getPlacementId(), 5, container, this);
        bannerView.load();
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // Sets the single listener slot rather than adding another, so a later call replaces the
        // earlier listener.
        listeners.set(listener);
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }

    @Override
    public int getDefaultPriority() {
        return 5;
    }

    @Override
    public void onAdFailed(PxError pxError) {
        AdLog.log("onAdFailed", getDefaultPriority());
        tracker.setError(new LoadAdError(pxError.getErrorCode(), pxError.getErrorMessage()));
        // The loader callback is null-checked because it comes from attach and may be absent.
        if(taskListener!=null) {
            taskListener.onLoadFailed(this,pxError.getErrorCode(), pxError.getErrorMessage(), getDefaultPriority());
        }
    }

    @Override
    public void onAdPresented() {
        AdLog.log("onAdPresented", getDefaultPriority());
        if(listeners.getListener()!=null)
            listeners.getListener().onAdExpose();
    }

    @Override
    public void onAdReceived() {
        // provider is assigned only here, so getProvider returns whatever was there before until
        // the SDK reports a received ad.
        provider = new BannerAdWrapper<>(container, getDefaultPriority());
        if(taskListener!=null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void onClicked() {
        // Each click is uploaded with platform 5 and the "banner" type before being logged and
        // forwarded.
        AdLogUploader.upload(getPlacementId(), 5, "banner", placementId, adSourceId);
        AdLog.log("onClicked", getDefaultPriority());
        if(listeners.getListener()!=null)
            listeners.getListener().onAdClick();
    }
}
