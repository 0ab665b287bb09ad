// Stand-in for the Piwik analytics SDK: nothing is recorded or sent.
package org.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static final Piwik INSTANCE = new Piwik();

    public static Piwik getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(TrackerConfig config) {
        return new Tracker();
    }
}
