/*
 * Mutable pair of a numeric courseware id and its URL string, used through getters and setters;
 * the id is 0 and the URL null until set.
 */
package com.seltalix.android.ui.live.model;

public class KeJian {
    private int coursewareId;
    private String coursewareUrl;

    public int getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }
}
