/*
 * Connects one native-ad placement of the PxNativeLoader SDK to the shared AdTask loading flow.
 * The constructor clamps the requested ad count and records it. attach stores the context and
 * loader callback itself and starts a load. adLoaded keeps a non-empty result list and reports
 * success, or reports an empty or null result as failure code -11. addListener then turns each
 * kept PxNativeInfo into a NativeAdWrapper that shares the listener holder, tracker and ids, and
 * stores them as providers. release destroys every kept info and the loader.
 */
package com.lantanex.adapter.fulishe;

import android.content.Context;

import com.fulishe.ad.client.PxError;
import com.fulishe.ad.client.PxLoadListener;
import com.fulishe.ad.client.PxNativeInfo;
import com.fulishe.ad.client.PxNativeLoader;
import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache.PlacementConfig;
import com.lantanex.loader2.AdTask;
import com.lantanex.log.AdRecord;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.NativeAdWrapper;
import com.lantanex.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class FulisheNativeAdapter extends AdTask implements PxLoadListener {

    public final int maxCount;
    public PxNativeLoader nativeLoader;
    public List<PxNativeInfo> nativeInfos;
    public final String placementId;
    public final String adSourceId;
    public final AdRecord tracker;

    public FulisheNativeAdapter(PlacementConfig config, LrAdParam lrAdParam,  BaseLogManager logManager) {
        super(config);

        // Keeps a requested count only in the range 1..3; anything else falls back to 3. For
        // example, 2 stays 2, while 0, -1 and 5 all become 3.
        if (lrAdParam.getCount() <= 3 && lrAdParam.getCount() > 0) {
            maxCount = lrAdParam.getCount();
        } else {
            maxCount = 3;
        }
        // The native record gets platform 5, the last eCPM as level, and the clamped count.
        tracker = logManager.getNativeAds().getOrCreateRecord(getPlacementId());
        tracker.setPlatform(5);
        tracker.setLevel(String.valueOf(getLastEcpm()));
        tracker.setAdCount(maxCount);
        placementId = logManager.getPosId();
        adSourceId = logManager.getAppKey();
    }

    @Override
    public void release() {
        super.release();

        // Each kept info is destroyed before the list is dropped; nulling it makes a second
        // release skip this loop.
        if(nativeInfos!=null&&!nativeInfos.isEmpty()){
            for(PxNativeInfo pxNativeInfo:nativeInfos){
                pxNativeInfo.destroy();
            }
            nativeInfos = null;
        }
        if(nativeLoader!=null) {
            nativeLoader.onDestroy();
        }
    }

    @Override
    public void attach(Context activityContext, AdLoadCallback callback) {
        // Sets context and taskListener directly instead of calling super.attach; loadFailed
        // relies on taskListener having been set here.
        context = activityContext;
        this.taskListener = callback;
        nativeLoader = new PxNativeLoader(activityContext);
        nativeLoader.load(getPlacementId(), this);
    }

    @Override
    public void addListener(ILanRenAdListener listener) {
        // Wrappers are built from whatever nativeInfos holds at call time, so this must run after
        // adLoaded; called earlier, it stores an empty provider list.
        super.addListener(listener);
        List list = new ArrayList();
        if(nativeInfos!=null&&!nativeInfos.isEmpty()){
            for(PxNativeInfo pxNativeInfo:nativeInfos){
                NativeAdWrapper wrapper = new NativeAdWrapper(pxNativeInfo, listeners, tracker, placementId, adSourceId);
                list.add(wrapper);
            }
        }
        this.providers = list;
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
    public void adLoaded(List<PxNativeInfo> nativeInfoList) {
        AdLog.log("onNativeAdLoad");
        // Load success is recorded only when the list is non-null and non-empty; otherwise false
        // is recorded and the failure branch runs.
        tracker.setAdLoad(nativeInfoList != null && !nativeInfoList.isEmpty() );
        if (nativeInfoList == null || nativeInfoList.isEmpty()) {
            // The record and the loader callback get the same code -11 but different message
            // texts, the loader's ending in 5.
            tracker.setError(new LoadAdError(-11, "加载无效"));
            if (taskListener != null) {
                taskListener.onLoadFailed(this, -11, "加载无效5", getDefaultPriority());
            }
            return;
        }
        // The SDK's list is kept as given; addListener wraps it and release destroys its entries.
        nativeInfos = nativeInfoList;
        if (taskListener != null) {
            taskListener.onLoaded(this);
        }
    }

    @Override
    public void loadFailed(PxError pxError) {
        tracker.setError(new LoadAdError(pxError.getErrorCode(), pxError.getErrorMessage()));
        AdLog.log(("loadFailed" + pxError.getErrorCode()) + pxError.getErrorMessage());
        // taskListener is used without a null check, so a failure before attach has set it would
        // throw.
        taskListener.onLoadFailed(this, pxError.getErrorCode(), pxError.getErrorMessage(), getDefaultPriority());
    }
}
