/*
 * Resolves a Uri to a local file path. A file Uri gives its path directly, and any other Uri is
 * queried through the content resolver for the media data column.
 */
package com.seltalix.android.ui.webview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把相册/相机返回的 Uri 转成本地文件路径，取不到时返回 null
 */
public class ContentUtil {

    public static String getPath(Context context, Uri uri) {
        // equalsIgnoreCase returns false for a null scheme, so a Uri without a scheme falls
        // through to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row's first column is read. An empty query or an exception ends with
            // null, after the finally block closes the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
