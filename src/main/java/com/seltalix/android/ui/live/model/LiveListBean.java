/*
 * Describes one live room entry as public string fields plus a few accessors that derive values.
 * getImgurl turns a relative imgurl into a full address, and getPermission builds an access label
 * from allvisible, password and the nested viewer flags, caching it in the permission field. The
 * nested JwwLiveViewer carries those flags, and toString joins most fields into one string.
 */
package com.seltalix.android.ui.live.model;

import com.seltalix.android.common.net.HttpConstant;

import java.io.Serializable;

public class LiveListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String roomid;                   // 房间号
    public String id;
    public String status;
    public String livename;
    public String planstarttime;
    public String adjunct_url;

    /**
     * Returns imgurl unchanged when it already starts with "http", which also matches "https";
     * otherwise it prefixes HttpConstant.HTTP_IAMGE_BIG, so "/a.jpg" becomes that constant
     * followed by "/a.jpg".
     */
    public String getImgurl() {
        if(imgurl != null &&imgurl.startsWith("http")){
            return imgurl;
        }else {
            return HttpConstant.HTTP_IAMGE_BIG+imgurl;
        }
    }

    /**
     * Separate from imgUrl below: getImgurl reads this field, while getImgUrl reads the other, so
     * both can hold different values.
     */
    public String imgurl;
    public String viewcount;
    public String allvisible;
    public String password;
    public JwwLiveViewer jwwLiveViewer;
    public String im_group_id;             //IM群组id
    public String imgUrl;
    public String watchType;
    public String pushUrl;
    public String anchor_mobile;
    public Object anchorBenefit;
    public String beginTimPre;
    public String view_times;
    public String remind = "0";//1是已预约。0是未预约
    public int liveState;
    public int liveId;
    public String liveName;

    public int reserveState;
    /**
     * Filled lazily by getPermission and stays null until that first call.
     */
    private String permission;
    public String getLiveName() {
        return liveName;
    }
    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public Object getAnchorBenefit() {
        return anchorBenefit;
    }

    public void setAnchorBenefit(Object anchorBenefit) {
        this.anchorBenefit = anchorBenefit;
    }

    public String getBeginTimPre() {
        return beginTimPre;
    }

    public void setBeginTimPre(String beginTimPre) {
        this.beginTimPre = beginTimPre;
    }

    public int channelId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }


    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
    /**
     * Builds the label once and caches it, so later changes to allvisible, password or
     * jwwLiveViewer are not reflected. An empty result is still non-null and is not recomputed.
     */
    public String getPermission() {
        if (permission == null) {
            StringBuffer buffer = new StringBuffer();
            // The checks are ordered by priority: allvisible "1" wins even when a password is set.
            if ("1".equals(allvisible)) {
                buffer.append("所有用户");
            } else if (password != null && password.trim().length() > 0) {
                buffer.append("密码访问");
            } else if(jwwLiveViewer!=null) {
                // Any one of the three flags equal to "1" appends this label.
                if ("1".equals(jwwLiveViewer.vip) || "1".equals(jwwLiveViewer.ck)
                        || "1".equals(jwwLiveViewer.manager)) {
                    buffer.append("创客用户");
                }
                // This check is not an else branch, so a viewer that passes both checks gets both
                // labels joined with no separator.
                if ("1".equals(jwwLiveViewer.specificUser)) {
                    buffer.append("指定用户");
                }
            }
            // Stays an empty string when no branch matches, for example when allvisible is "0",
            // there is no password and jwwLiveViewer is null.
            permission = buffer.toString();
        }
        return permission;
    }

    /**
     * Reads the permission field directly rather than calling getPermission, so it prints null
     * until getPermission has run once.
     */
    @Override
    public String toString() {
        return "LiveListBean{" +
                "roomid='" + roomid + '\'' +
                ", reserveState=" + reserveState +
                ", status='" + status + '\'' +
                ", permission='" + permission + '\'' +
                ", livename='" + livename + '\'' +
                ", planstarttime='" + planstarttime + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", viewcount='" + viewcount + '\'' +
                ", allvisible='" + allvisible + '\'' +
                ", password='" + password + '\'' +
                ", jwwLiveViewer=" + jwwLiveViewer +
                ", liveId=" + liveId +
                ", liveName='" + liveName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", watchType='" + watchType + '\'' +
                ", liveState=" + liveState +
                ", pushUrl='" + pushUrl + '\'' +
                ", anchorBenefit=" + anchorBenefit +
                ", beginTimPre='" + beginTimPre + '\'' +
                ", channelId=" + channelId +
                ", id='" + id + '\'' +
                ", im_group_id='" + im_group_id + '\'' +
                ", anchor_mobile='" + anchor_mobile + '\'' +
                ", view_times='" + view_times + '\'' +
                ", remind='" + remind + '\'' +
                ", adjunct_url='" + adjunct_url + '\'' +
                '}';
    }

    /**
     * Inner and non-static; Serializable so a bean with a non-null jwwLiveViewer can be serialized.
     */
    class JwwLiveViewer implements Serializable {

        /**
         * Each flag counts in getPermission only when it equals "1"; null or any other value is
         * treated as unset.
         */
        String vip;
        String ck;
        String manager;
        String specificUser;
    }
}
