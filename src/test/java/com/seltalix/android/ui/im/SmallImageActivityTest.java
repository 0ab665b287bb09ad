/*
 * Seeds one image in the media store, sets up the image loader and AlbumHelper, then runs the
 * photo picker: it ticks the first grid cell, taps preview, and builds the preview gallery from
 * the intent the picker started. The picked state has to reach the gallery through that intent,
 * and the gallery's back button must close it.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.AlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallImageActivityTest {

    /** The picker's 预览 shows the picked picture as picked (选择 ticked), and its back button returns to the picker. */
    @Test
    public void previewOpensAndReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app)); // as the app's start does once the privacy terms are accepted
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // Initialised before the picker is built, so the picker can read the seeded image.
        AlbumHelper.getHelper().init(app);

        // as ProblemFeedBackActivity's album choice opens it
        SmallImageActivity picker = Robolectric.buildActivity(SmallImageActivity.class, new Intent(app, SmallImageActivity.class)).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.myGrid);
        // The adapter is set after setup returns, so the test waits for it before reaching into
        // the grid.
        Await.waitFor(() -> grid.getAdapter() != null);
        // A cell for position 0 is built straight from the adapter and its toggle clicked. That
        // view is never attached to the grid, so the preview can only see the pick if it is
        // recorded outside the view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        picker.findViewById(R.id.preview).performClick();

        // The gallery is built from the very intent the preview click queued on the picker.
        MyViewGalleryActivity preview = Robolectric.buildActivity(MyViewGalleryActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(((CheckBox) preview.findViewById(R.id.image_choose)).isChecked());
        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
    }
}
