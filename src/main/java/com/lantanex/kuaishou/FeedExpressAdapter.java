/*
 * Loads Kuaishou feed express ads of a given size asynchronously and exposes them as
 * ExpressAdWrapper providers. The constructor converts the requested size to pixels, fixes the
 * count and binds a per-placement native AdRecord. attach starts the SDK load with this object as
 * the FeedAdListener; onFeedAdLoad or onError then report to the AdLoadCallback saved in attach.
 * addListener, called after a successful load, builds one provider per stored ad and wires click,
 * show and dislike callbacks to the shared listener.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.AdLogUploader;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.ExpressAdWrapper;
import com.lantanex.util.AdLog;
import com.lantanex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedExpressAdapter extends AdTask<ILanRenExpressAdListener> implements KsLoadManager.FeedAdListener {

    public final int count;
    public final AdRecord tracker;
    public List<KsFeedAd> ads;
    public final int width;
    public final int height;
    public String appId;
    public String sourceType;

    public FeedExpressAdapter(Context context, AdPositionCache.PlacementConfig config, LrAdParam adParam, BaseLogManager baseLogManager) {
        super(config);
        this.tracker = baseLogManager.getNativeAds().getOrCreateRecord(getPlacementId());
        tracker.setAdType(3);
        // sizes are given in dp and converted to pixels for the scene
        this.width = CommonUtil.dp2px(context, adParam.getWidth() > 0 ? adParam.getWidth() : (int) CommonUtil.getScreenWidthDp(context));
        // A missing or non-positive height is requested as 0 dp.
        this.height = CommonUtil.dp2px(context, adParam.getHeight() > 0 ? adParam.getHeight() : 0);
        // Only 1 to 3 are accepted, otherwise 3: a count of 1 stays 1, while 0 or 4 become 3.
        this.count = adParam.getCount() > 0 && adParam.getCount() <= 3 ? adParam.getCount() : 3;
        // The requested count, not the count actually returned, is what the record stores.
        this.tracker.setAdCount(count);
        this.appId = baseLogManager.getPosId();
        this.sourceType = baseLogManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        if (this.ads != null && !this.ads.isEmpty()) {
            for (KsFeedAd ad : this.ads) {
            }

            this.ads = null;
        }

    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        this.context = context;
        this.taskListener = listener;
        try {
            long posId = Long.parseLong(getPlacementId());

            // The scene carries the pixel width and height computed in the constructor.
            KsScene.Builder builder = (new KsScene.Builder(posId)).width(this.width)
                .height(this.height)
                .adNum(this.count);

            KsScene scene = builder.build();
            KsLoadManager loadManager = KuaishouSdk.getLoadManager(context);
            // Results come back later on this object through onFeedAdLoad or onError.
            loadManager.loadConfigFeedAd(scene, this);
        } catch (Exception e) {
            // A malformed placement id, or a load that throws, is recorded on the tracker and
            // reported as -3.
            tracker.setError(new LoadAdError(-3, "广告位格式错误"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -3, "广告位格式错误", getDefaultPriority());
            }
        }
    }

    @Override
    public void addListener(ILanRenExpressAdListener lastListener) {
        super.addListener(lastListener);
        List<ILanRenAdProvider> mNativeAdList = new ArrayList<>();
        if (this.ads != null && !this.ads.isEmpty()) {
            for (final KsFeedAd ad : this.ads) {
                // The provider is created before the interaction listener so the dislike callback
                // can hand this exact provider to onAdClose, telling the caller which ad was
                // dismissed.
                final ExpressAdWrapper provider = new ExpressAdWrapper(ad, 3, listeners);
                mNativeAdList.add(provider);
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    public void onAdClicked() {
                        // Clicks are uploaded with type 3 and the label "native", with the pos id
                        // and app key captured in the constructor.
                        AdLogUploader.upload(getPlacementId(), 3,"native",appId,sourceType);
                        AdLog.log("onAdClicked", getDefaultPriority());
                        // The listener is read at event time; with none set the event is only
                        // logged.
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClick();
                        }

                    }

                    public void onAdShow() {
                        tracker.setAdShow(true);
                        AdLog.log("onAdShow", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdExpose();
                        }

                    }

                    public void onDislikeClicked() {
                        AdLog.log("onDislikeClicked", getDefaultPriority());
                        if (listeners.getListener() != null) {
                            listeners.getListener().onAdClose(provider);
                        }

                    }
                });
            }
        }
        // Each call replaces the provider list with a freshly built one.
        this.providers = mNativeAdList;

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
    public void onError(int i, String s) {
        tracker.setError(new LoadAdError(i, s));
        taskListener.onLoadFailed(this, i, s, getDefaultPriority());
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        AdLog.log("onFeedAdLoad");
        // The load flag is true only for a non-empty list; null and empty both lead to the -16
        // failure.
        tracker.setAdLoad(list != null && !list.isEmpty());
        if (list != null && !list.isEmpty()) {
            // The ads are kept so that a later addListener can wrap them.
            ads = list;
            if (taskListener != null) {
                taskListener.onLoaded(this);
            }
        } else {
            tracker.setError(new LoadAdError(-16, "加载无效"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -16, "加载无效3", getDefaultPriority());
            }
        }

    }
}
