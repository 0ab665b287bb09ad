/*
 * Counts the app's activities that are between resume and pause, using one shared instance that
 * init registers with the Application; only the resume and pause callbacks change state, and the
 * other callbacks are empty.
 */
package com.seltalix.android.ui.im.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether one of the app's screens is in the foreground.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static final Foreground instance = new Foreground();
    /**
     * Goes up on each resume and down on each pause, so it is above zero while a screen is in
     * front; moving from screen A to B runs A's pause, then B's resume, taking it 1, 0, 1.
     */
    private int resumed;

    public static void init(Application app) {
        // Call once per process: registering the same instance twice would run each callback twice
        // and double every step.
        app.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
