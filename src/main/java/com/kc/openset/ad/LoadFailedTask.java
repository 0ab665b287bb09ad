/*
 * Logs a splash load failure and notifies only the owner's errorListener, without tracking any
 * event.
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;

public class LoadFailedTask implements Runnable {
    public final SplashLoadListener owner;

    public LoadFailedTask(SplashLoadListener loadListener) {
        this.owner = loadListener;
    }

    public void run() {
        LogUtil.logError("showSplashError", "onLoadFailed");
        this.owner.errorListener.onerror();
    }
}
