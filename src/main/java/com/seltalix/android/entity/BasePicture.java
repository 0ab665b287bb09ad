/*
 * Mutable holder for one picture: a local path, an uploaded path, pixel size, a numeric tag and an
 * id, set through setters or the path constructor. It is Serializable except for view, which is
 * transient, so a copy read back from a stream has a null view.
 */
package com.seltalix.android.entity;

import android.view.View;

import java.io.Serializable;

/**
 * A picture picked for upload: tag is the view it belongs to, storePath the local file, ossPath the
 * uploaded url, id the server's id of an existing picture; view (if any) shows the upload progress.
 */
public class BasePicture implements Serializable {
    private long tag;
    private String id;
    private String storePath;
    private String ossPath;
    /**
     * Width and height stay 0 until their setters run.
     */
    private int width;
    private int height;
    private transient View view;

    public BasePicture() {
    }

    /**
     * For a picture known only by its local file; the other fields start at null or 0.
     */
    public BasePicture(String storePath) {
        this.storePath = storePath;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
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

    public View getView() {
        return view;
    }
}
