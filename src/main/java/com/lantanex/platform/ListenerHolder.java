/*
 * Mutable box for one listener shared by a task's ads, so the listener can be replaced after the
 * ads exist; getListener returns null until set is called.
 */
package com.lantanex.platform;

import com.lantanex.adlistener.ILanRenAdListener;

/**
 * Holds the listener an ad reports to; it is set when the ad is delivered and cleared on release.
 */
public class ListenerHolder<T extends ILanRenAdListener> {
    private T listener;

    public void set(T listener) {
        this.listener = listener;
    }

    public T getListener() {
        return listener;
    }
}
