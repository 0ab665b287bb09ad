// Stand-in for the iBookStar novel SDK: the reader is not available.
package com.iBookStar.views;

import android.content.Context;
import android.widget.Toast;

/** The novel reader can't be had: opening it says so. */
public class YmConfig {
    private static Context context;

    public static void initNovel(Context ctx, String appId) {
        context = ctx.getApplicationContext();
    }

    public static void setNovelTaskObserver(MNovelTaskObserver observer) {
    }

    public static void setTitleBarColors(int background, int text) {
    }

    public static void setOutUserId(String userId) {
    }

    public static void openReader() {
        if (context != null) Toast.makeText(context, "novel reader not available", Toast.LENGTH_SHORT).show();
    }

    public interface MNovelTaskObserver {
        void onTaskComplete();
    }
}
