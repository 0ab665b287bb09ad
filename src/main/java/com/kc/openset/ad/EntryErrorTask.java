/*
 * Runs on the UI thread after a content-entry load fails and passes the code as a string (e.g.
 * 40001 becomes "40001") and the message to the caller's onError.
 */
package com.kc.openset.ad;

public class EntryErrorTask implements Runnable {


    public final EntryLoadListener loadListener;
    public final int code;
    public final String msg;

    public EntryErrorTask(EntryLoadListener loadListener, int code, String msg) {
        this.loadListener = loadListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        loadListener.listener.onError("" + code, msg);
    }
}
