/*
 * Holds a notice's title and its link address, both plain strings with no processing.
 */
package com.seltalix.android.entity.home;

import java.io.Serializable;

/**
 * A notice shown in the scrolling notice bar.
 */
public class NoticeInfo implements Serializable {
    private String noticeTitle;
    private String noticeUrl;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
