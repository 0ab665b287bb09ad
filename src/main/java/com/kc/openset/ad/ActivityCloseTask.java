/*
 * Moves close handling onto the owner activity's UI thread by posting an ActivityCloseInnerTask
 * that wraps this task.
 */
package com.kc.openset.ad;

public class ActivityCloseTask implements Runnable {
    public final SplashLoadListener owner;

    public ActivityCloseTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        this.owner.activity.runOnUiThread(new ActivityCloseInnerTask(this));
    }
}
