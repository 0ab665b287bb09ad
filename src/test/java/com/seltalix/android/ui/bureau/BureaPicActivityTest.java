/*
 * Checks the photo preview for a new bureau, which deletes straight from the static
 * Bimp.bureauList. Opened at position 1 of two photos, one delete leaves only the first photo. A
 * second delete, of the last remaining photo, finishes the preview with RESULT_OK.
 */
package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.entity.BasePicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BureaPicActivityTest {

    /** Deleting the shown photo of a new bureau drops it; deleting the last one closes the preview with a change. */
    @Test
    public void deletingPhotos() {
        // The list is static, so it is cleared first; this way the two photos added next sit at
        // known positions 0 and 1.
        Bimp.bureauList.clear();
        for (String path : new String[]{"bureau/1.jpg", "bureau/2.jpg"}) {
            BasePicture picture = new BasePicture();
            picture.setOssPath(path);
            Bimp.bureauList.add(picture);
        }
        // The position extra is zero-based here: 1 selects bureau/2.jpg, which the asserts below
        // confirm is the one removed.
        BureaPicActivity preview = Robolectric.buildActivity(BureaPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BureaPicActivity.class).putExtra("position", 1)).setup().get();
        preview.findViewById(R.id.text_img_brower_pager_delete).performClick();
        assertEquals(1, Bimp.bureauList.size());
        assertEquals("bureau/1.jpg", Bimp.bureauList.get(0).getOssPath());

        // The preview now shows the only photo left; deleting it empties the list and closes the
        // screen instead of moving on.
        preview.findViewById(R.id.text_img_brower_pager_delete).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
