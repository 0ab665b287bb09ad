/*
 * Stateless helpers: class presence checks, screen width and dp conversion from the display
 * metrics, the current process name, and an MD5 hex digest.
 */
package com.lantanex.util;

import android.app.ActivityManager;
import android.content.Context;

import java.security.MessageDigest;

public class CommonUtil {

    /** Whether an optional network SDK is on the class path. */
    public static boolean classExists(String name) {
        try {
            // forName also initializes the class; only ClassNotFoundException counts as absent.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Pixels over density: 1080 px at density 3.0 gives 360 dp.
     */
    public static float getScreenWidthDp(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // is 27.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // Matches this process's entry by pid; with no manager, no list or no match the
                // package name is returned.
                if (info.pid == android.os.Process.myPid()) return info.processName;
            }
        }
        return context.getPackageName();
    }

    /** Lower-case hex MD5 of the text, the signature of the auth request. */
    public static String shortMd5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Formatting a Byte with %02x adds 256 to negative values, so every byte gives two
                // digits and the 16-byte digest 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text or a missing algorithm ends here with an empty string.
            return "";
        }
    }
}
