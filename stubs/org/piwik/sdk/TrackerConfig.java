// Stand-in for the Piwik analytics SDK: nothing is recorded or sent.
package org.piwik.sdk;

public class TrackerConfig {
    public TrackerConfig(String apiUrl, int siteId, String trackerName) {
    }
}
