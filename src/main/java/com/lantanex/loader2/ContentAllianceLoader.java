/*
 * Starts content alliance loads against one shared AdManager; each load call builds a fresh
 * AdLoader, so no loader object is reused between calls.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adlistener.ILanRenContentAllianceAdListener;
import com.lantanex.platform.AdManager;

public class ContentAllianceLoader {

    /**
     * Handed unchanged to every AdLoader this class creates.
     */
    public final AdManager config;

    public ContentAllianceLoader(AdManager config) {
        this.config = config;
    }

    public void load(Context context, String positionId, ILanRenContentAllianceAdListener listener) {
        // Type code 6 is dispatched to preloadAd, where the content alliance page is built; no
        // request log is kept.
        new AdLoader<>(config, listener, null).loadAd(context, positionId, 6);
    }
}
