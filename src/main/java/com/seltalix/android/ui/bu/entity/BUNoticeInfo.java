/*
 * Notice record for BU activity, exposing content, URL, title and BU value; the title falls back
 * to one built from mobile and behaviorName.
 */
package com.seltalix.android.ui.bu.entity;

public class BUNoticeInfo {
    private String buValue;
    private String timeDescription;
    private String noticeContent;
    private String noticeTitle;
    private String noticeUrl;
    private String mobile;
    private String behaviorName;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeTitle() {

        // Built once and then stored. Concatenation turns a null part into the text "null", so
        // mobile "A" with behaviorName null gives "Anull". An empty title is kept as it is.
        if (noticeTitle==null){
            noticeTitle=mobile+behaviorName;
        }

        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getBuValue() {
        return buValue;
    }

}
