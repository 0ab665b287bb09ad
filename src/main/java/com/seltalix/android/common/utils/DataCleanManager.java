/*
 * Reports and clears the app's internal and external cache directories together.
 */
package com.seltalix.android.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's caches (internal and external). */
public class DataCleanManager {
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // Anything under 1 KB shows as "0KB"; 1536 bytes gives "1.50KB".
        if (size < 1024) return "0KB";
        // Locale.CHINA fixes '.' as the decimal separator.
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File f) {
        // A null external cache directory, or one that does not exist, counts as 0.
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    /**
     * Removes the directory's contents depth first, but keeps the directory itself.
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            delete(c);
            // Children are emptied before they are deleted, because File.delete fails on a
            // non-empty directory. Failures are ignored.
            c.delete();
        }
    }
}
