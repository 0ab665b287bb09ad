// Stand-in for the Yilan video SDK: holds the app's player callback, which the stand-in little-video page reports to.
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

/** Holds the registered player callback for the stand-in page (YLLittleVideoFragment) to report its plays to. */
public class YLPlayerConfig {
    private static final YLPlayerConfig config = new YLPlayerConfig();
    private OnPlayerCallBack callBack;

    public static YLPlayerConfig config() {
        return config;
    }

    public YLPlayerConfig registerPlayerCallBack(OnPlayerCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public YLPlayerConfig unRegisterPlayerCallback() {
        callBack = null;
        return this;
    }

    /** The registered callback, or null. */
    public OnPlayerCallBack playerCallBack() {
        return callBack;
    }
}
