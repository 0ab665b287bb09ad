// Stand-in for the Fulishe (shadow mediation) ad SDK types.
package com.fulishe.shadow.mediation.api;

public interface ISplashCallback {
    void onAdPresent();

    void onAdClick();

    void onAdSkip();

    void onAdDismiss();

    void onTimeout();

    void onError();
}
