/*
 * Seeds the media store with two images in different folders, loads AlbumHelper's bucket list from
 * them, then opens the folder list and taps the second folder. The picker class and the selection
 * type go in as string extras on the folder screen's intent. The test then checks that they come
 * back out on the intent that reopens the picker, together with the chosen folder's index.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.AlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageFolderActivityTest {

    /** The picker's folder list reopens the picker on the folder chosen, for the same chat. */
    @Test
    public void chosenFolderReopensPicker() {
        Application app = RuntimeEnvironment.getApplication();
        // One image per folder gives exactly two buckets, which the adapter count of 2 relies on.
        for (String folder : new String[]{"DCIM/", "Pictures/"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
            photo.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
            photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        AlbumHelper.getHelper().init(app);
        // The bucket list is loaded before the activity is built, so the folder list can show both
        // folders as soon as it is created.
        AlbumHelper.getHelper().getImagesBucketList(true);

        Intent intent = new Intent(app, ImageFolderActivity.class);
        intent.putExtra("normal", SmallImageActivity.class.getName());
        intent.putExtra("type", "single");
        ImageFolderActivity a = Robolectric.buildActivity(ImageFolderActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.folder_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 with id 1 is the second folder, which has to come back as folderIndex 1.
        list.performItemClick(null, 1, 1);

        // Read from the folder activity's own shadow, because the picker is started from that
        // activity.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SmallImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("folderIndex", -1));
        assertEquals("single", started.getStringExtra("type"));
    }
}
