// Stand-in for the Piwik analytics SDK: nothing is recorded or sent.
package org.piwik.sdk;

public class Tracker {
    public Tracker setUserId(String userId) {
        return this;
    }
}
