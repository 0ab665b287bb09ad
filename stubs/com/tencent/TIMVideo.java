// Stand-in for the Tencent IM SDK (no IM service here): a video file of a video element.
package com.tencent;

import java.io.File;

public class TIMVideo {
    String path = "";
    private String type;
    private long duaration;

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public String getUuid() {
        return new File(path).getName();
    }

    /**
     * Copies the local video file; the SDK downloads it instead.
     */
    public void getVideo(String savePath, TIMCallBack cb) {
        TIMFiles.copy(path, savePath, cb);
    }
}
