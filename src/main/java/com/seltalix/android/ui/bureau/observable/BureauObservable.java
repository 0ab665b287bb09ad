/*
 * Provides one shared Observable that notifies its observers on every notifyObservers call,
 * without callers having to mark it changed first.
 */
package com.seltalix.android.ui.bureau.observable;

import java.util.Observable;

/**
 * 单例观察对象，每次通知前都会标记为已改变
 */
public class BureauObservable extends Observable {
    private static BureauObservable bureauObservable;

    public static BureauObservable getInstance() {
        if (bureauObservable == null) {
            bureauObservable = new BureauObservable();
        }
        return bureauObservable;
    }

    @Override
    public void notifyObservers(Object data) {
        // java.util.Observable skips notification unless the changed flag is set, and the base
        // call clears it again. The no-argument notifyObservers() also ends up here.
        setChanged();
        super.notifyObservers(data);
    }
}
