// Stand-in for the Yilan video SDK: the little-video feed can't be had, its player never plays.
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

/** Holds the registered player callback; the stand-in player never plays. */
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
}
