/*
 * Walks the three-level region picker by tapping a province, a city and a district by name. Before
 * each tap it waits for the name to appear, because each level's list loads only after the tap
 * above it. After the last tap the picker must be finishing with RESULT_OK and a result intent
 * that carries the joined names and the district code.
 */
package com.seltalix.android.ui.newmain.terminal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    /** Picking province, city and district hands the three names and codes back. */
    @Test
    public void pickedDistrictReturned() throws Exception {
        Await.backend();
        CityChooseActivity pick = Robolectric.buildActivity(CityChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)).setup().get();
        final View root = pick.getWindow().getDecorView();
        // The order matters: each name can appear only after the level above it has been picked.
        for (final String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            Await.waitFor(() -> SignedIn.shows(root, name));
            assertTrue(SignedIn.click(root, name));
        }
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // cityInfo joins the three picked names with commas and no spaces; the district extra
        // carries the picked district's code as a string.
        assertEquals("浙江省,杭州市,西湖区", result.getStringExtra("cityInfo"));
        assertEquals("621", result.getStringExtra("district"));
    }
}
