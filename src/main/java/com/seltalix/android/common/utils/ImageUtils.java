/*
 * Writes bitmaps as JPEG files to a public album folder or to the app cache, and can shrink a
 * bitmap's JPEG size.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures to the phone's album (and announces them to the gallery). */
public class ImageUtils {
    /**
     * The constructor does nothing; all the methods are static.
     */
    public ImageUtils(Context context, View view) {
    }

    private static File save(Context context, Bitmap bmp, File dir, String name, boolean scan) {
        // A null bitmap writes nothing and returns null.
        if (bmp == null) return null;
        // The mkdirs result is ignored: if the folder cannot be made, opening the stream throws
        // and the method returns null.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at full quality, whatever extension the name carries.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.epn(e);
            return null;
        }
        // The scan broadcast makes the gallery list the new file.
        if (scan) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    private static File album() {
        // A "seltalix" folder inside the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seltalix");
    }

    public static File saveImageToGallery(Context context, Bitmap bmp, String name) {
        File file = save(context, bmp, album(), name, true);
        // The toast shows only when the file was written.
        if (file != null) ToastUtils.show(context, "图片已保存到相册");
        return file;
    }

    public static File saveImageToGallery(Context context, Bitmap bmp) {
        // The name is the current milliseconds, so two saves in the same millisecond overwrite
        // each other.
        return saveImageToGallery(context, bmp, System.currentTimeMillis() + ".jpg");
    }

    public static File saveImageToGallery2(Context context, Bitmap bmp) {
        return saveImageToGallery(context, bmp);
    }

    /** Saves silently (for sharing) and returns the file. */
    public static File saveImageToGallerys(Context context, Bitmap bmp) {
        return save(context, bmp, album(), System.currentTimeMillis() + ".jpg", true);
    }

    public static File saveImageToGalleryss(Context context, Bitmap bmp) {
        return saveImageToGallerys(context, bmp);
    }

    /** Saves into the app's cache, out of the album. */
    public static File saveImageToNoGallery(Context context, Bitmap bmp) {
        // No scan broadcast, so the file does not appear in the gallery.
        return save(context, bmp, SDCardUtils.getCacheDirFile(context), System.currentTimeMillis() + ".jpg", false);
    }

    /** Re-encodes as JPEG, lowering quality until it is under 100 KB. */
    public static Bitmap compressQuality(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps down by 10 and stops at quality 10 even if the data is still over 100 KB, so there
        // are at most 9 re-encodes.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only the encoded data shrinks: the decoded bitmap keeps the same pixel size in memory.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
