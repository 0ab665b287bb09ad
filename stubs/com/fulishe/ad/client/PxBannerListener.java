// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

public interface PxBannerListener {
    void onAdReceived();

    void onAdPresented();

    void onClicked();

    void onAdFailed(PxError error);
}
