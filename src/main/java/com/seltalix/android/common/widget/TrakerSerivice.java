/*
 * Keeps one shared Piwik tracker and sends event and screen hits through it, each tagged with the
 * user id stored on the device. getInstance creates the singleton on its first call, and the
 * constructor builds the static tracker only when none exists yet. Each commit method skips the
 * hit when either argument is null or empty, then sets the user id before sending.
 */
package com.seltalix.android.common.widget;

import android.text.TextUtils;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;
import org.piwik.sdk.extra.TrackHelper;

/**
 * Describe:统计服务
 */

public class TrakerSerivice {
    private static TrakerSerivice trackerS;
    private static Tracker tracker;

    private TrakerSerivice() {
        if (tracker == null) {
            tracker = Piwik.getInstance(MyApplication.mContext).newTracker(new TrackerConfig("https://analytics.example", 4, "Default Tracker"));
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static TrakerSerivice getInstance() {
        if (trackerS == null)
            trackerS = new TrakerSerivice();
        return trackerS;
    }

    /**
     * 事件
     *
     * @param category 事件类别
     * @param action   事件名称
     */
    public void commitEvent(String category, String action) {
        // TextUtils.isEmpty treats null and "" alike, so either one drops the event silently.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) return;
        String userId = SPDBService.getUserId(MyApplication.mContext);
        // The user id is read again before every hit, so a change of account shows up on the next
        // hit.
        tracker.setUserId(userId);
        TrackHelper.track().event(category, action).with(tracker);
    }

    /**
     * 页面
     *
     * @param category  页面类别
     * @param pagetitle 页面名称
     */
    public void commitPage(String category, String pagetitle) {
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(pagetitle)) return;
        String userId = SPDBService.getUserId(MyApplication.mContext);
        tracker.setUserId(userId);
        // The category becomes the screen path and the page name becomes its title.
        TrackHelper.track().screen(category).title(pagetitle).with(tracker);
    }

}
