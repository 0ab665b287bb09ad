/*
 * Opens the licence list through its static start method from a plain host activity, then builds
 * the list and the detail screen from the intents they queue. Type 0 uses images bundled with the
 * app: the detail gets a position and hides the watermark view. Type 1 uses the addresses passed
 * in: a box with an empty address is hidden, and the detail gets the url and shows the watermark.
 */
package com.seltalix.android.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessQualificationActivityTest {

    /**
     * start only queues an intent on the host. The list is then built from that intent, so the
     * type and both addresses reach it exactly as start packed them.
     */
    private static BusinessQualificationActivity open(int type, String url1, String url2) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessQualificationActivity.start(from, type, url1, url2);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BusinessQualificationActivity.class, started).setup().get();
    }

    /** AboutActivity's licences (type 0): tapping the second box opens its bundled image in the detail screen. */
    @Test
    public void bundledLicenceOpensInDetail() {
        BusinessQualificationActivity list = open(0, "", "");
        list.findViewById(R.id.rel2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BusinessQualificationDeailActivity.class.getName(), detail.getComponent().getClassName());
        // The second box maps to position 1.
        assertEquals(1, detail.getIntExtra("position", -1));
        BusinessQualificationDeailActivity shown = Robolectric.buildActivity(BusinessQualificationDeailActivity.class, detail).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.water).getVisibility());
    }

    /** A merchant's licences (type 1): a missing address hides its box; the other opens its address with the watermark. */
    @Test
    public void merchantLicenceWithoutAddressIsHidden() {
        // as the app's start does once the privacy terms are accepted
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // The first address is set and the second is empty, so only the first box may show.
        BusinessQualificationActivity list = open(1, "http://127.0.0.1/licence.png", "");
        assertEquals(View.GONE, list.findViewById(R.id.rel2).getVisibility());
        list.findViewById(R.id.rel1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("http://127.0.0.1/licence.png", detail.getStringExtra("url"));
        BusinessQualificationDeailActivity shown = Robolectric.buildActivity(BusinessQualificationDeailActivity.class, detail).setup().get();
        // The watermark is visible here for an address-based licence, unlike the bundled one
        // above.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.water).getVisibility());
    }
}
