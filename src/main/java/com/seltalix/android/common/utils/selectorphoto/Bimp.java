/*
 * Static state for the picture picker: tempSelectBitmap holds the current picks, and publishBitmap
 * holds a saved copy that setPublish takes and setOriPublish restores, so a picker session can be
 * undone. bureauList and tempLoadingVideo are shared by other screens, and nothing here
 * synchronizes access.
 */
package com.seltalix.android.common.utils.selectorphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltalix.android.entity.BasePicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pictures picked so far, shared by the picker and the screens that send or publish them. */
public class Bimp {
    public static int max = 0;
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
    /** The pictures of a bureau being published. */
    public static List<BasePicture> bureauList = new ArrayList<>();
    /** Per video path: false while it is being loaded, true once loaded. */
    public static Map<String, Boolean> tempLoadingVideo = new HashMap<>();
    private static final List<ImageItem> publishBitmap = new ArrayList<>();

    /** Keeps the current picks as the publish selection. */
    public static void setPublish() {
        publishBitmap.clear();
        // The list entries are copied, not the list, so later adds and removes on tempSelectBitmap
        // leave the saved set alone; the ImageItem objects themselves are shared.
        publishBitmap.addAll(tempSelectBitmap);
    }

    /** Puts the publish selection back as the current picks. */
    public static void setOriPublish() {
        tempSelectBitmap.clear();
        tempSelectBitmap.addAll(publishBitmap);
    }

    /** The picture at path, scaled down by powers of two to at most 1000 px a side. */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
