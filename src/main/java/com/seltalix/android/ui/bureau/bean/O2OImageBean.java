/*
 * Describes one picture as an id, an image address, a kind string and a pixel size, in a
 * Serializable holder whose fields start as null or 0.
 */
package com.seltalix.android.ui.bureau.bean;

import java.io.Serializable;

/**
 * A merchant or bureau picture: its OSS address, its kind and its size.
 */
public class O2OImageBean implements Serializable {

    private String id;
    private String imgUrl;
    private String type;
    /**
     * Both sizes default to 0 when unset, so a ratio such as width / height needs a zero check
     * first.
     */
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
