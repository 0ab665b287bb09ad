// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

import android.view.ViewGroup;

public class MTGSplashHandler {
    private MTGSplashLoadListener loadListener;

    public MTGSplashHandler(String placementId, String unitId, boolean canSkip, int countDown) {
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    /**
     * The listener is dropped, so show events never arrive, unlike in the real handler.
     */
    public void setSplashShowListener(MTGSplashShowListener listener) {
    }

    public void loadAndShow(ViewGroup group) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) loadListener.onLoadFailed(StandIn.NO_AD, 1);
            }
        });
    }

    public void onDestroy() {
    }
}
