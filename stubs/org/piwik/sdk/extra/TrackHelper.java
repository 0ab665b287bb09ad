// Stand-in for the Piwik analytics SDK: nothing is recorded or sent.
package org.piwik.sdk.extra;

import org.piwik.sdk.Tracker;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper event(String category, String action) {
        return this;
    }

    public TrackHelper screen(String path) {
        return this;
    }

    public TrackHelper title(String title) {
        return this;
    }

    public void with(Tracker tracker) {
    }
}
