/*
 * Checks the image browser given a list of O2OImageBean under "o2olist". The title counts the
 * shown image as position plus one over the list size. With "showDownBtn" false the delete button
 * is hidden. Without that extra, deleting keeps the same position and recounts the title over the
 * shorter list. Neither test awaits the backend, because the screen is driven only by its intent.
 */
package com.seltalix.android.ui.bureau;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImgCirclePagerActivityTest {

    /** A merchant's images open at the tapped one, counted, without delete. */
    @Test
    public void browsesMerchantImages() {
        // Sign-in happens before the screen is built, though no backend is started for this test.
        SignedIn.user();
        ArrayList<O2OImageBean> images = new ArrayList<>();
        for (String url : new String[]{"shop/1001/a.jpg", "shop/1001/b.jpg"}) {
            O2OImageBean image = new O2OImageBean();
            image.setImgUrl(url);
            images.add(image);
        }
        // Position 1 with two images gives the title 2/2: position 1 plus one, over a size of 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgCirclePagerActivity.class)
                .putExtra("o2olist", images).putExtra("showDownBtn", false).putExtra("position", 1);
        ImgCirclePagerActivity activity = Robolectric.buildActivity(ImgCirclePagerActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.message_title);
        assertEquals("2/2", title.getText().toString());
        // The screen is opened with showDownBtn false, and the delete button is expected to be
        // gone.
        assertEquals(View.GONE, activity.findViewById(R.id.text_img_brower_pager_delete).getVisibility());
    }

    /** Deleting the shown image of three keeps the browser on the image that takes its place, counted anew. */
    @Test
    public void deleteKeepsThePlace() {
        SignedIn.user();
        ArrayList<O2OImageBean> images = new ArrayList<>();
        for (String url : new String[]{"bureau/a.jpg", "bureau/b.jpg", "bureau/c.jpg"}) {
            O2OImageBean image = new O2OImageBean();
            image.setImgUrl(url);
            images.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgCirclePagerActivity.class)
                .putExtra("o2olist", images).putExtra("position", 1);
        ImgCirclePagerActivity activity = Robolectric.buildActivity(ImgCirclePagerActivity.class, intent).setup().get();
        activity.findViewById(R.id.text_img_brower_pager_delete).performClick();
        // Of a, b and c at position 1, deleting b leaves a and c; the browser stays at position 1,
        // now c, so the title reads 1+1 over 2, which is 2/2.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.message_title)).getText().toString());
    }
}
