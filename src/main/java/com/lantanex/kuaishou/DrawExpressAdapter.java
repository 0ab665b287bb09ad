/*
 * Loads Kuaishou draw (full-screen feed) video ads asynchronously and turns each into a provider.
 * The constructor fixes the ad count and binds a per-placement AdRecord. attach starts the SDK
 * load with this object as the DrawAdListener, and the SDK answers through onDrawAdLoad or
 * onError, which store the ads and report to the AdLoadCallback saved in attach. addListener must
 * come after a successful load: it wires interaction callbacks onto the stored ads and builds one
 * DrawAdProvider per ad, all sharing the same listeners holder.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenDrawExpressAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.DrawAdProvider;
import com.lantanex.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class DrawExpressAdapter extends AdTask<ILanRenDrawExpressAdListener> implements KsLoadManager.DrawAdListener {

    public final AdRecord tracker;
    public final int count;
    public List<KsDrawAd> ads;
    public final String appId;
    public final String sourceType;
    public DrawExpressAdapter(AdPositionCache.PlacementConfig config, LrAdParam adParam, BaseLogManager baseLogManager) {
        super(config);
        // Only 1 to 3 are accepted; anything else falls back to 3, e.g. a count of 2 stays 2 while
        // 0 or 5 become 3.
        this.count = adParam.getCount() > 0 && adParam.getCount() <= 3 ? adParam.getCount() : 3;
        // The record is fetched by placement id from the draw-ad records, and later load, show and
        // error events are written to it.
        this.tracker = baseLogManager.getDrawAds().getOrCreateRecord(getPlacementId());
        tracker.setAdType(3);
        // The level stored on the record is the last eCPM value, kept as a string.
        tracker.setLevel(String.valueOf(getLastEcpm()));
        this.appId = baseLogManager.getPosId();
        this.sourceType = baseLogManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (this.ads != null && !this.ads.isEmpty()) {
            for (KsDrawAd ad : this.ads) {
            }

            // Dropping the list means a later addListener finds no ads and builds an empty
            // provider list.
            this.ads = null;
        }

    }
    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.context = context;
        // The saved callback is how onDrawAdLoad and onError, which run later, report back.
        this.taskListener = listener;
        long posId = 0;
        try {
            posId = Long.parseLong(getPlacementId());
        } catch (NumberFormatException e) {
            if (listener != null) {
                listener.onLoadFailed(this, -3, "广告位格式错误", getDefaultPriority());
            }
            return;
        }
        // adNum asks the SDK for up to count ads in one request.
        KsScene.Builder builder = (new KsScene.Builder(posId)).adNum(this.count);

        KsScene scene = builder.build();
        KsLoadManager loadManager = KuaishouSdk.getLoadManager(context);
        // The result arrives later on this object through onDrawAdLoad or onError.
        loadManager.loadDrawAd(scene, this);

    }
    @Override
    public void addListener(ILanRenDrawExpressAdListener lastListener) {
        super.addListener(lastListener);
        // A fresh list is built on each call and replaces providers, so calling again rebuilds the
        // providers and resets every ad's interaction listener.
        List<ILanRenAdProvider> mDrawAdList = new ArrayList<>();
        if (this.ads != null && !this.ads.isEmpty()) {
            for (KsDrawAd ad : this.ads) {
                ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    public void onAdClicked() {
                        AdLog.log("onAdClicked");
                        // Clicks are uploaded with type 3 and the label "draw", together with the
                        // pos id and app key captured in the constructor.
                        AdLogUploader.upload(getPlacementId(),3,"draw",appId,sourceType);
                        // The current listener is looked up at event time, so a listener set later
                        // still receives events, and events are dropped while none is set.
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }

                    }

                    public void onAdShow() {
                        AdLog.log("onAdShow");
                        tracker.setAdShow(true);
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }

                    }

                    public void onVideoPlayEnd() {
                        AdLog.log("onVideoPlayEnd");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdVideoPlayComplete();
                        }

                    }

                    public void onVideoPlayError() {
                        AdLog.log("onVideoPlayError", 1);
                        if (listeners.getListener() != null) {
                            // The error code is -302 and the message carries the priority, e.g.
                            // "onVideoPlayError3".
                            listeners.getListener().onAdError(new LoadAdError(-302, "onVideoPlayError" + getDefaultPriority()));
                        }

                    }

                    public void onVideoPlayPause() {
                        AdLog.log("onVideoPlayPause");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onVideoAdPause();
                        }

                    }

                    public void onVideoPlayResume() {
                        AdLog.log("onVideoPlayResume");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onVideoAdResume();
                        }

                    }

                    public void onVideoPlayStart() {
                        AdLog.log("onVideoPlayStart");
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdVideoPlayStart();
                        }

                    }
                });
                // Every provider shares the same listeners holder, so all ads of this load report
                // to one listener.
                DrawAdProvider provider = new DrawAdProvider(ad, 3, listeners);
                mDrawAdList.add(provider);
            }
        }
        this.providers = mDrawAdList;
    }
    @Override
    public ILanRenAdProvider getProvider(){
        return this.provider;
    }
    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> ads) {
        AdLog.log("onDrawAdLoad");
        // The record's load flag is true only for a non-empty list; null and empty both fall to
        // the -16 failure.
        this.tracker.setAdLoad(ads != null && !ads.isEmpty());
        if (ads != null && !ads.isEmpty()) {
            this.ads = ads;
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            this.tracker.setError(new LoadAdError(-16, "加载无效"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -16, "加载无效3", getDefaultPriority());
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message are recorded and passed on unchanged.
        this.tracker.setError(new LoadAdError(code, message));
        taskListener.onLoadFailed(this, code, message, getDefaultPriority());
    }
}
