/*
 * Checks that the image pager opens at the requested picture and shows its counter. The test
 * passes three BannerInfo items as "value" and an index as "position", then reads the counter text
 * from message_title once setup is done.
 */
package com.seltalix.android.ui.groupgame.util;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.home.BannerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImgBrowerPagerActivityTest {

    /** The pager opens on the picture asked for and counts it against all pictures. */
    @Test
    public void opensOnChosenPicture() {
        ArrayList<BannerInfo> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BannerInfo info = new BannerInfo();
            info.imgUrl = "";
            pictures.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgBrowerPagerActivity.class);
        intent.putExtra("value", pictures);
        // The index is zero-based: position 1 of three pictures must be shown as "2/3".
        intent.putExtra("position", 1);
        ImgBrowerPagerActivity a = Robolectric.buildActivity(ImgBrowerPagerActivity.class, intent).setup().get();

        assertEquals("2/3", ((TextView) a.findViewById(R.id.message_title)).getText().toString());
    }
}
