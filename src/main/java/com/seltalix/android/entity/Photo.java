/*
 * Serializable record of one photo: ids, dates, a delete flag, an order and an image link.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class Photo implements Serializable {
    public String creatdate;

    public String id;
    public String userId;
    public String uploadTime;
    public int isDelete;
    public int imgOrder;
    public String updatetime;
    /**
     * imgUrl and imgurl are separate fields with separate accessors. Neither getter falls back to
     * the other, so a reader must use the one that was set.
     */
    private String imgUrl;
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
