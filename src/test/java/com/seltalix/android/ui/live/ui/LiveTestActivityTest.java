package com.seltalix.android.ui.live.ui;

import android.content.Intent;
import android.view.View;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LiveTestActivityTest {

    /** 开始 plays the gift animation from the app's assets: the animation view, hidden until then, shows. */
    @Test
    public void startShowsTheAnimation() {
        // Builds the live test screen and checks that the animation view starts gone and turns
        // visible as soon as the start button is clicked, with no looper idle in between.
        LiveTestActivity live = Robolectric.buildActivity(LiveTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveTestActivity.class)).setup().get();
        View animation = live.findViewById(R.id.svgaImage);
        assertEquals(View.GONE, animation.getVisibility());
        live.findViewById(R.id.start).performClick();
        // Checked straight after the click, so the view must be made visible within the click
        // handling itself.
        assertEquals(View.VISIBLE, animation.getVisibility());
    }
}
