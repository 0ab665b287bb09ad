// Stand-in for the Shenshi (xinyi) ad SDK: loads answer 'no ad'.
package com.shenshi.sdk;

public interface Listener {
    void onLoaded();

    void onOpened();

    void onRendered();

    void onImpressionFinished();

    void onImpressionFailed();

    void onImpressionReceivedError(int code, String message);

    void onClicked();

    void onLeftApplication();

    void onClosed();

    void onFailedToLoad(Exception exception);
}
