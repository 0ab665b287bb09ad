// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

public interface PxSplashListener {
    void onAdLoaded();

    void onPresented();

    void onExposed();

    void onClicked();

    void onTick(long remainingTime);

    void onDismiss();

    void onFailed(PxError error);
}
