/*
 * Loads a batch of SDK native unified ads for one placement and hands each item to the user as a
 * NativeAdWrapper. attach stores the loader callback and requests count ads; onADLoaded keeps a
 * non-empty list and reports success, or reports code -16 for an empty or null list, and onNoAD
 * reports the SDK error. addListener has to follow a successful load: it wraps every item in
 * dataList together with the shared listeners holder, record and ids, and publishes them as
 * providers. getLastEcpm uses the first item's level for the whole batch.
 */
package com.lantanex.provider;

import android.content.Context;
import android.text.TextUtils;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.log.AdRecord;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.NativeAdWrapper;
import com.lantanex.util.AdLog;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdapter extends AdTask implements NativeADUnifiedListener {

    public NativeUnifiedAD nativeAd;
    public List<NativeUnifiedADData> dataList;
    /**
     * Number of ads requested in a single loadData call, fixed at construction.
     */
    public final int count;
    public final AdRecord reporter;
    /**
     * Every load result in this class goes through this field, set in attach.
     */
    public AdLoadCallback callback;
    public String requestId;
    public String  slotId;
    public NativeUnifiedAdapter(AdPositionCache.PlacementConfig cfg, LrAdParam param,BaseLogManager logMgr) {
        super(cfg);
        this.reporter = logMgr.getNativeAds().getOrCreateRecord(this.getPlacementId());
        reporter.setPlatform(1);
        // requested count must be within 1..3, otherwise 3
        if (param.getCount() <= 3 &&  param.getCount() > 0) {
            this.count = param.getCount();
        } else {
            // So a requested count of 0, a negative count or 5 all become 3, while 2 stays 2.
            this.count = 3;
        }
        requestId = logMgr.getPosId();
        slotId = logMgr.getAppKey();
    }

    @Override
    public void release() {
        super.release();
        // Each loaded item is destroyed and the list dropped; an empty list is left in place.
        if (dataList != null && !dataList.isEmpty()) {
            for (NativeUnifiedADData data : dataList) {
                data.destroy();
            }
            dataList = null;
        }
    }

    @Override
    public void attach(Context context, AdLoadCallback listener) {
        // The base attach runs first with the same callback, then the SDK loader is created with
        // this object as listener.
        super.attach(context, listener);
        this.callback = listener;
        nativeAd = new NativeUnifiedAD(context, this.getPlacementId(), this);
        nativeAd.setVideoADContainerRender(1);
        nativeAd.loadData(count);
    }


    @Override
    public void addListener(ILanRenAdListener adListener) {
        super.addListener(adListener);
        // The list is built fresh on each call, so a repeat call replaces the providers; before a
        // load it stays empty and the ad count is not set.
        List temp = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            for (NativeUnifiedADData data : dataList) {
                temp.add(new NativeAdWrapper(data, listeners, reporter, requestId,slotId));
            }
            // The ad count is the number of loaded items, e.g. 3 when the SDK returned three.
            reporter.setAdCount(dataList.size());
        }
        providers = temp;
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return this.provider;
    }

    @Override
    public int getLastEcpm() {
        // Only the first item is read: a level of "40" gives 40, while a null first item, empty
        // text or non-digits fall back to the base value.
        if (dataList != null && !dataList.isEmpty() && dataList.get(0) !=null) {
            String ecpm = dataList.get(0).getECPMLevel();
            AdLog.log("ecpm = "+ecpm);
            if (!TextUtils.isEmpty(ecpm) && TextUtils.isDigitsOnly(dataList.get(0).getECPMLevel())) {
                return Integer.parseInt(dataList.get(0).getECPMLevel());
            }
        }
        return super.getLastEcpm();
    }

    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        AdLog.log("onADLoaded",1);
        // dataList must be assigned before the level is read, because getLastEcpm reads the first
        // item from it.
        reporter.setAdLoad(list !=null && !list.isEmpty());
        if (list != null && !list.isEmpty()) {
            dataList = list;
            reporter.setLevel(String.valueOf(getLastEcpm()));
            if (callback != null) {
                callback.onLoaded(this);
            }
        }else{
            if (callback != null) {
                // An empty or null list counts as a failure with code -16 and priority 1, so the
                // loader never gets a success without ads.
                callback.onLoadFailed(this,-16,"加载无效1",this.getDefaultPriority());
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // No-ad errors pass the SDK code and message unchanged to the loader; the user listener is
        // not called.
        reporter.setError(new LoadAdError(adError.getErrorCode(), adError.getErrorMsg()));
        AdLog.log("onNoAd " + adError.getErrorCode() + adError.getErrorMsg(), 1);
        if (callback != null) {
            callback.onLoadFailed(this, adError.getErrorCode(), adError.getErrorMsg(), this.getDefaultPriority());
        }
    }
}
