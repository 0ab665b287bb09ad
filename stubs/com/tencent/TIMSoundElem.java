// Stand-in for the Tencent IM SDK (no IM service here): a sound element, played back from its local file or data.
package com.tencent;

import java.io.File;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private byte[] data;
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return new File(path).getName();
    }

    /**
     * Answers from setData's bytes or the local file and never downloads, as the SDK does.
     */
    public void getSound(TIMValueCallBack<byte[]> cb) {
        if (data != null) TIMManager.post(() -> cb.onSuccess(data));
        else TIMFiles.read(path, cb);
    }
}
