// Stand-in for the Tencent IM SDK (no IM service here): an image element; its images are the local file it was made from.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Ignored here; the SDK uses it to choose how much the sent image is compressed.
     */
    public void setLevel(int level) {
    }

    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> list = new ArrayList<>();
        list.add(new TIMImage(TIMImageType.Thumb, path));
        list.add(new TIMImage(TIMImageType.Original, path));
        return list;
    }
}
