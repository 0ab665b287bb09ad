/*
 * Robolectric test of the shop photo gallery. It builds three image beans, passes them with a
 * start position, and checks that the title counter and the pager follow a page change.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopPhotoGalaryActivityTest {
    @Test
    public void pagesThroughTheShopPhotosFromThePickedOne() {
        // Only the size and order of this list matter to the assertions, not the image URLs.
        ArrayList<O2OImageBean> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            O2OImageBean photo = new O2OImageBean();
            photo.setImgUrl("http://127.0.0.1/p" + i + ".jpg");
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopPhotoGalaryActivity.class)
                .putExtra("o2olist", photos).putExtra("position", 1);
        ShopPhotoGalaryActivity screen = Robolectric.buildActivity(ShopPhotoGalaryActivity.class, intent).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.message_title);
        // The title shows a one-based page over the list size, so position 1 of 3 reads 2/3.
        assertEquals("2/3", title.getText().toString());
        // The pager is found as the first child of the content layout.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.layout_img_brower_content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to index 2 without animation must update the title to 3/3 through the pager's
        // page change.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", title.getText().toString());
    }
}
