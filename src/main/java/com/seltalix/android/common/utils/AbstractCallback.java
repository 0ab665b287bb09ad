/*
 * Empty default overloads, so each implementer overrides just one of them.
 */
package com.seltalix.android.common.utils;

/** Result callback: implementers override the form their caller uses. */
public abstract class AbstractCallback {
    public void callback() {
    }

    public void callback(int i) {
    }

    public void callback(Object obj) {
    }
}
