// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialLoadFail(StandIn.NO_AD);
            }
        });
    }

    /**
     * Reports a show failure synchronously, whereas the real handler shows the preloaded ad.
     */
    public void show() {
        if (listener != null) listener.onInterstitialShowFail(StandIn.NO_AD);
    }
}
