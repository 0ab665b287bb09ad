/*
 * Sets a screen window's status bar colour from a colour resource only once tinting is enabled;
 * calls made while it is disabled are dropped, not remembered.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** Colours the status bar of a screen. */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (enabled) activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
