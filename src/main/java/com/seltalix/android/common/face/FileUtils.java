/*
 * Path helpers and writers for files in the app cache folder, found through SDCardUtils and
 * MyApplication.mContext; the byte and bitmap writers create the file and its folders through
 * createFile(String), write it, and return its path.
 */
package com.seltalix.android.common.face;

import android.graphics.Bitmap;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the app's cache folder (chat pictures, sound recordings). */
public class FileUtils {
    public enum FileType {
        AUDIO
    }

    public static String getCacheFilePath(String name) {
        // name may include subfolders, as in "chat/a.jpg", which createFile then creates under the
        // cache folder.
        return SDCardUtils.getCacheDir(MyApplication.mContext) + "/" + name;
    }

    public static boolean isCacheFileExist(String name) {
        return new File(getCacheFilePath(name)).exists();
    }

    /** The file at path, created with its folders if missing. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // createNewFile leaves an existing file in place; errors are only logged, so the
            // returned File may not exist.
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.epn(e);
        }
        return file;
    }

    /** Writes the data to the cache file of that name; returns its path. */
    public static String createFile(byte[] data, String name) {
        String path = getCacheFilePath(name);
        // Opening the stream truncates an existing file, so the data replaces the old content; the
        // path is returned even when writing failed.
        try (FileOutputStream out = new FileOutputStream(createFile(path))) {
            out.write(data);
        } catch (IOException e) {
            LogUtils.epn(e);
        }
        return path;
    }

    /** Saves the bitmap as a JPEG cache file of that name; returns its path. */
    public static String createFile(Bitmap bitmap, String name) {
        String path = getCacheFilePath(name);
        try (FileOutputStream out = new FileOutputStream(createFile(path))) {
            // JPEG at quality 90; JPEG keeps no alpha, so transparent areas are not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.epn(e);
        }
        return path;
    }

    public static File getTempFile(FileType type) {
        try {
            // The prefix is the lower-case type name, here "audio", and a null suffix gives
            // ".tmp"; the name gets a generated part, so each call makes a new file, and a failure
            // returns null.
            return File.createTempFile(type.name().toLowerCase(), null, SDCardUtils.getCacheDirFile(MyApplication.mContext));
        } catch (IOException e) {
            LogUtils.epn(e);
            return null;
        }
    }
}
