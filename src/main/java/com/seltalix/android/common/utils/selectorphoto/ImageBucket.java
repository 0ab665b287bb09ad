/*
 * Plain holder for one album folder's name and its pictures; imageList starts empty so items can
 * be added at once.
 */
package com.seltalix.android.common.utils.selectorphoto;

import java.util.ArrayList;
import java.util.List;

/** An album folder and its pictures. */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
