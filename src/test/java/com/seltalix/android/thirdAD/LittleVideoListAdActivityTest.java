package com.seltalix.android.thirdAD;

import android.app.Activity;

import com.seltalix.android.R;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LittleVideoListAdActivityTest {

    /** The short-video task screen shows the Yilan little-video feed in its content area. */
    @Test
    public void showsTheLittleVideoFeed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LittleVideoListAdActivity.start(host);
        LittleVideoListAdActivity activity = Robolectric.buildActivity(LittleVideoListAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.short_content) instanceof YLLittleVideoFragment);
    }
}
