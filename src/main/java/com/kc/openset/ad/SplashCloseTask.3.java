package com.kc.openset.ad;

/**
 * Ends the splash without sending a close event.
 */
public class SplashCloseTask implements Runnable {
    public final SplashLoadListener owner;

    public SplashCloseTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        this.owner.listener.onClose();
    }
}
