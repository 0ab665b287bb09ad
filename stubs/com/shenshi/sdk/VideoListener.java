// Stand-in for the Shenshi (xinyi) ad SDK: loads answer 'no ad'.
package com.shenshi.sdk;

public interface VideoListener {
    void onVideoLoad(VideoController.Metadata metadata);

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoBreak();

    void onVideoEnd();

    void onVideoError();

    void onVideoTimeUpdate(double current, double duration);

    void onVideoVolumeChange(double volume, boolean muted);
}
