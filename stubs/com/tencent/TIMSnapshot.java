// Stand-in for the Tencent IM SDK (no IM service here): the snapshot image of a video element.
package com.tencent;

import java.io.File;

public class TIMSnapshot {
    String path = "";
    private String type;
    private int width;
    private int height;

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUuid() {
        return new File(path).getName();
    }

    /**
     * Copies the local file at path instead of downloading the image from the IM server.
     */
    public void getImage(String savePath, TIMCallBack cb) {
        TIMFiles.copy(path, savePath, cb);
    }
}
