/*
 * Holds what is needed to show and pull one live stream: name, id, group id, pull URL, begin-time
 * text, head image URL and member count. Every field is private and reached only through a plain
 * getter and setter that stores the value as given, with no validation.
 */
package com.seltalix.android.ui.live.model;

public class PullBean {

    private String liveName;
    private int liveId;
    private String groupId;
    private String pullUrl;
    /**
     * Kept as unparsed text, so any formatting is up to the caller.
     */
    private String beginTimePra;
    private String headurl;
    /**
     * Defaults to 0 until set, and the setter accepts any int, negatives included.
     */
    private int liveMembers;

    public int getLiveMembers() {
        return liveMembers;
    }

    public void setLiveMembers(int liveMembers) {
        this.liveMembers = liveMembers;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getBeginTimePra() {
        return beginTimePra;
    }

    public void setBeginTimePra(String beginTimePra) {
        this.beginTimePra = beginTimePra;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
