// Stand-in for the AnyThink (TopOn) ad SDK: loads answer 'no ad'.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFail(new AdError("4001", "no ad"));
            }
        });
    }

    /**
     * Always null here, because makeAdRequest only ever reports a failure.
     */
    public NativeAd getNativeAd() {
        return null;
    }
}
