/*
 * Thin static wrappers over Baidu StatService. Every startPage should be paired with an endPage of
 * the same name, so that Baidu can time the page.
 */
package com.seltalix.android.common.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.Map;

/** Page and event statistics (Baidu). */
public class BaiduMtj {
    public static void startPage(Context context, String page) {
        StatService.onPageStart(context, page);
    }

    public static void endPage(Context context, String page) {
        StatService.onPageEnd(context, page);
    }

    public static void onEvent(Context context, String eventId) {
        // The id doubles as the label.
        StatService.onEvent(context, eventId, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public static void onEventMap(Context context, String eventId, String label, Map<String, String> attributes) {
        // Records one occurrence (count 1) together with the attribute map.
        StatService.onEvent(context, eventId, label, 1, attributes);
    }
}
