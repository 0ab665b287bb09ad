/*
 * Singleton that queries the media store for external images, newest first, groups them into
 * ImageBucket folders by bucket display name, and caches the result until a refresh is asked for.
 * init must be called first to supply a context; only the application context is kept, so no
 * screen is held.
 */
package com.seltalix.android.common.utils.selectorphoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the phone's pictures from the media store, grouped by folder. */
public class AlbumHelper {
    private static final AlbumHelper INSTANCE = new AlbumHelper();
    private Context context;
    private List<ImageBucket> buckets;

    public static AlbumHelper getHelper() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The folders, read again when refresh is set or not read yet. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (buckets != null && !refresh) return buckets;
        // LinkedHashMap keeps folders in the order their newest picture appears, because the rows
        // come newest first.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, and that list is cached too.
        if (c != null) {
            while (c.moveToNext()) {
                // Column indexes follow the columns array: 0 is the id, 1 the path, 2 the folder
                // name and 3 the size.
                String name = c.getString(2);
                ImageBucket bucket = map.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    map.put(name, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = c.getString(0);
                item.imagePath = c.getString(1);
                item.size = c.getString(3);
                bucket.imageList.add(item);
            }
            c.close();
        }
        buckets = new ArrayList<>(map.values());
        return buckets;
    }
}
