/*
 * Sets the window flag that keeps the display on; it stays set until it is cleared.
 */
package com.kc.openset.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Readies the host activity for a full-screen ad.
 */
public class ActivityHelper {

    public static void prepare(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
