/*
 * Forwards the end of the video to the caller on the UI thread with an empty string; no tracking
 * event is sent.
 */
package com.kc.openset.sdk;

public class FullScreenVideoEndTask implements Runnable {
    public final FullScreenVideoListener outer;

    public FullScreenVideoEndTask(FullScreenVideoListener outer) {
        this.outer = outer;
    }

    public void run() {

        this.outer.listener.onVideoEnd("");
    }
}
