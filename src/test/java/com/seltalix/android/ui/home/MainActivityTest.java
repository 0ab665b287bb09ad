package com.seltalix.android.ui.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openTabsSwitchAndLoginTabsAskForLogin() {
        ValueAnimator.setDurationScale(0f); // each home grid tile shakes 100000 times; end it at once
        Await.backend();
        // as the guide and the launcher open it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what start-up opened
        }

        main.findViewById(R.id.main_chat).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.main_personal).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("main"));
        assertEquals(1, pager.getCurrentItem());
    }
}
