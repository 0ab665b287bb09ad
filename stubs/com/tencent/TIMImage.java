// Stand-in for the Tencent IM SDK (no IM service here): an image, read from the local file it was sent from.
package com.tencent;

import java.io.File;

public class TIMImage {
    private final TIMImageType type;
    private final String path;

    TIMImage(TIMImageType type, String path) {
        this.type = type;
        this.path = path;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        // The file name here, not an id assigned by a server.
        return new File(path).getName();
    }

    public void getImage(TIMValueCallBack<byte[]> cb) {
        TIMFiles.read(path, cb);
    }

    public void getImage(String savePath, TIMCallBack cb) {
        TIMFiles.copy(path, savePath, cb);
    }
}
