/*
 * On timeout, hands close handling to the owner activity's UI thread by posting a
 * TimeOutCloseTask.
 */
package com.kc.openset.ad;

public class SplashTimeOutTask implements Runnable {
    public final SplashLoadListener owner;

    public SplashTimeOutTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        this.owner.activity.runOnUiThread(new TimeOutCloseTask(this));
    }
}
