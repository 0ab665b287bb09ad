// Stand-in for the Yilan video SDK: the player callback that the app registers and the stand-in little-video page reports to.
package com.yilan.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String source, String videoId, String partnerTag);

    void onPause(String source, String videoId, String partnerTag);

    void onResume(String source, String videoId, String partnerTag);

    void onComplete(String source, String videoId, String partnerTag);

    void onLoopComplete(String source, String videoId, String partnerTag, int loopCount);

    void onStuckStart(String source, String videoId, String partnerTag);

    void onStuckEnd(String source, String videoId, String partnerTag);

    void onError(String source, String videoId, String partnerTag);

    void onStop(String source, String videoId, String partnerTag);
}
