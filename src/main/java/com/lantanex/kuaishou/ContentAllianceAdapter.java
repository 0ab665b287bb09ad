/*
 * Loads a Kuaishou content page for one placement synchronously, without an SDK listener. attach
 * parses the placement id into a scene, asks the SDK load manager for the page, wraps it in a
 * ContentAdProvider and reports success to the callback within the same call, so getProvider is
 * usable as soon as attach returns without failing.
 */
package com.lantanex.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenContentAllianceAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.loader2.AdPositionCache;
import com.lantanex.loader2.AdTask;
import com.lantanex.platform.ContentAdProvider;

public class ContentAllianceAdapter extends AdTask<ILanRenContentAllianceAdListener> {

    public ContentAllianceAdapter(AdPositionCache.PlacementConfig config) {
        super(config);
    }

    @Override
    public void attach(Context mContext, AdLoadCallback callback) {
        super.attach(mContext, callback);
        KsContentPage contentPage;
        try {
            // The placement id must parse as a long and the SDK must load; else the load fails
            // with -3 and no provider is created.
            long posId = Long.parseLong(getPlacementId());
            KsScene.Builder builder = new KsScene.Builder(posId);
            KsScene scene = builder.build();
            contentPage = KuaishouSdk.getLoadManager(mContext).loadContentPage(scene);
        } catch (Exception e) {
            if (callback != null) {
                callback.onLoadFailed(this, -3, "广告位格式错误", getDefaultPriority());
            }
            return;
        }
        // The provider is built only after the page loaded, with the same priority value that the
        // failure path reports.
        provider = new ContentAdProvider<>(contentPage, getDefaultPriority());
        callback.onLoaded(this);
    }

    @Override
    public void addListener(ILanRenContentAllianceAdListener listener) {
        super.addListener(listener);
    }

    @Override
    public ILanRenAdProvider getProvider() {
        return provider;
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }
}
