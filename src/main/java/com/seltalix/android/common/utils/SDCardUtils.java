/*
 * File helpers around the app's cache folder: they pick the external or internal cache and make
 * sure it exists, and they decode, save as full-quality JPEG and delete bitmaps by path.
 * getCacheDir is the path form of getCacheDirFile.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltalix.android.appservice.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtils {
    /** The app's cache folder: on external storage when there is one, else internal. */
    public static File getCacheDirFile(Context context) {
        // Screens ask from field initialisers, before they are attached: use the application then.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            context = MyApplication.mContext;
        }
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is not available, so the internal
        // cache is the fallback.
        if (dir == null) dir = context.getCacheDir();
        // The mkdirs result is ignored; it is false when the folder already exists, too.
        dir.mkdirs();
        return dir;
    }

    public static String getCacheDir(Context context) {
        return getCacheDirFile(context).getAbsolutePath();
    }

    public static Bitmap getSDcardBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void saveBitmapToSdcard(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Save errors are only logged; the file may be left partly written.
            LogUtils.epn(e);
        }
    }

    public static boolean deleteFile(String path) {
        // False when the file is missing or cannot be removed.
        return new File(path).delete();
    }
}
