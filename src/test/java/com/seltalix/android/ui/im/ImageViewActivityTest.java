/*
 * Writes a small PNG to the face cache path under a bare name, then opens the full-screen viewer
 * with that name in the filename extra. A drawable on the image view shows the file was found and
 * decoded.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    /**
     * The intent carries only the cache file name. The viewer has to resolve it to the same path
     * that getCacheFilePath gives.
     */
    private ImageViewActivity open(String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.putExtra("filename", file);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    /** A chat image in the cache is shown full screen. */
    @Test
    public void showsCachedImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Written before open(), because the viewer must have the image by the end of setup, when
        // the assertion runs.
        try (FileOutputStream out = new FileOutputStream(FileUtils.getCacheFilePath("img-1"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageViewActivity a = open("img-1");
        assertNotNull(((ImageView) a.findViewById(R.id.image)).getDrawable());
    }
}
