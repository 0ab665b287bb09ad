/*
 * Loads album thumbnails. A hit in the LruCache goes to the callback at once on the calling
 * thread; a miss decodes the file at reduced size on a new thread, caches it and posts the
 * callback to the main thread. The cache is static, so all instances share it.
 */
package com.seltalix.android.common.utils.selectorphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

/** Loads album thumbnails off the main thread and keeps them in memory. */
public class BitmapCache {
    /**
     * The budget is counted in bytes: 8 MB of bitmap memory, measured by getByteCount in sizeOf.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /** Shows the thumbnail (or the source scaled down); the callback gets sourcePath as params[0]. */
    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
                           final ImageCallback callback, Context context) {
        // The thumbnail wins when present, and the chosen path is also the cache key.
        final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        if (TextUtils.isEmpty(path)) return;
        Bitmap cached = CACHE.get(path);
        if (cached != null) {
            callback.imageLoad(iv, cached, sourcePath);
            return;
        }
        // Each miss starts its own thread, so repeated requests for a path not yet cached each
        // decode it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Sample size 4 decodes a quarter of the width and height, a sixteenth of the
                // pixels.
                o.inSampleSize = 4;
                final Bitmap bmp = BitmapFactory.decodeFile(path, o);
                // Failed decodes are not cached, so the file is tried again next time; the
                // callback still runs, with a null bitmap.
                if (bmp != null) CACHE.put(path, bmp);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(iv, bmp, sourcePath);
                    }
                });
            }
        }).start();
    }
}
