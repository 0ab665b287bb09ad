/*
 * Sends the same page name or event to both Baidu statistics and the Piwik tracker, using the name
 * as its own label.
 */
package com.seltalix.android.common.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.seltalix.android.common.widget.TrakerSerivice;

/** Page and event statistics sent to both Baidu and Piwik. */
public class BaiduAndPiwik {
    public static void startPage(Context context, String page) {
        StatService.onPageStart(context, page);
        TrakerSerivice.getInstance().commitPage(page, page);
    }

    public static void endPage(Context context, String page) {
        // Page end goes only to Baidu, since the tracker records a page once, on start.
        StatService.onPageEnd(context, page);
    }

    public static void onEvent(Context context, String event) {
        // The event name is passed as both the id and the label.
        StatService.onEvent(context, event, event);
        TrakerSerivice.getInstance().commitEvent(event, event);
    }
}
