/*
 * Runs on the UI thread when the full-screen video finishes and tells the caller through
 * onVideoEnd, passing an empty string.
 */
package com.kc.openset.ad;

public class FullScreenPlayEndTask implements Runnable {

    public final FullScreenInteractionListener interactionListener;

    public FullScreenPlayEndTask(FullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onVideoEnd("");
    }
}
