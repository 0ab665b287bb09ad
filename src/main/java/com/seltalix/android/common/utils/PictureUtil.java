/*
 * Picture helpers: builds OSS resize suffixes for image urls, reads an image file's pixel size
 * from its header only, and writes a bitmap to a path as JPEG. getOSSPicPath joins an
 * O2OImageBean's url with the suffix for the bean's own width and height.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
    /** OSS resize suffix for a picture url, to be appended to it; "" when no size or the url has a query. */
    public static String forceScale(String url, int[] size) {
        if (TextUtils.isEmpty(url) || url.contains("?") || size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return "";
        }
        // E.g. size {200, 100} gives "?x-oss-process=image/resize,m_fill,w_200,h_100".
        return "?x-oss-process=image/resize,m_fill,w_" + size[0] + ",h_" + size[1];
    }

    /**
     * The context is not used; the result is the same as the two-argument form.
     */
    public static String forceScale(String url, int[] size, Context context) {
        return forceScale(url, size);
    }

    public static String getOSSPicPath(O2OImageBean bean) {
        return bean.getImgUrl() + forceScale(bean.getImgUrl(), new int[]{bean.getWidth(), bean.getHeight()});
    }

    /** {width, height} of an image file, read without decoding it. */
    public static int[] getPicSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel memory is allocated; decodeFile returns null here
        // and only the options carry the result.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        // Missing parent folders are created first so opening the stream does not fail for a new
        // folder.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Write failures are logged, not thrown, so the caller gets no sign of them.
            LogUtils.epn(e);
        }
    }
}
