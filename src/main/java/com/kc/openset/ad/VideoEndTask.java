/*
 * When run, it calls the caller's onVideoEnd through the held media listener, passing an empty
 * string.
 */
package com.kc.openset.ad;

public class VideoEndTask implements Runnable{
    public final VideoMediaListener videoMediaListener;

    public VideoEndTask(VideoMediaListener videoMediaListener) {
        this.videoMediaListener = videoMediaListener;
    }

    @Override
    public void run() {
        videoMediaListener.listener.onVideoEnd("");
    }
}
