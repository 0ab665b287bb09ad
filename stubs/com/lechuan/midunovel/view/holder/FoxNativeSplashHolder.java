// Stand-in for the Tuia (Fox) ad SDK: loads answer 'no ad'.
package com.lechuan.midunovel.view.holder;

import android.os.Handler;
import android.os.Looper;

/** Every splash load answers 'no ad' through onLoadFailed. */
public class FoxNativeSplashHolder {
    public void loadSplashAd(int slotId, String userId, final LoadSplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed();
            }
        });
    }

    public interface LoadSplashAdListener {
        void splashAdSuccess(FoxSplashAd ad);

        void onReceiveAd();

        void onFailedToReceiveAd();

        void onLoadFailed();

        void onTimeOut();

        void onError(String message);

        void onAdClick();

        void onAdExposure();

        void onCloseClick();

        void onAdActivityClose(String message);
    }
}
