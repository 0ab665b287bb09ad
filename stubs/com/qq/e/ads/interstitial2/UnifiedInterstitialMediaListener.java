// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoComplete();

    default void onVideoInit() {
    }

    default void onVideoLoading() {
    }

    default void onVideoReady(long duration) {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoError(AdError error) {
    }

    default void onVideoPageOpen() {
    }

    default void onVideoPageClose() {
    }
}
