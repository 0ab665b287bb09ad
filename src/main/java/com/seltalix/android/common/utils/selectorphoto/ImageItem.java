/*
 * Serializable picture record for the picker: the public fields are filled from the media store,
 * while the private fields keep picker choices, the preview position and the upload path. Every
 * field is a primitive or a String, so items serialize without extra work.
 */
package com.seltalix.android.common.utils.selectorphoto;

import java.io.Serializable;

/** A picture of the album: ids and paths, and its state in the picker. */
public class ImageItem implements Serializable {
    public String imageId;
    /**
     * AlbumHelper leaves this null, so the image path is the one to fall back on.
     */
    public String thumbnailPath;
    public String imagePath;
    /**
     * Byte size kept as text, as read from the media store.
     */
    public String size;
    public boolean isSelected;
    private boolean or;
    private boolean preDelete;
    private int position;
    private String ossPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /** "Original" picked: the picture is sent at full size. */
    public boolean isOr() {
        return or;
    }

    public void setOr(boolean or) {
        this.or = or;
    }

    /** Marked for removal in the preview. */
    public boolean isPreDelete() {
        return preDelete;
    }

    public void setPreDelete(boolean preDelete) {
        this.preDelete = preDelete;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Where the picture was uploaded. */
    public String getOSSPath() {
        return ossPath;
    }

    public void setOSSPath(String ossPath) {
        this.ossPath = ossPath;
    }
}
