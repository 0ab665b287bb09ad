package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Context app;

    @Before
    public void setUp() {
        Await.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher and waits until the welcome ad reports its end and the next screen is started. */
    private Intent launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return waitForNext(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
    }

    private static Intent waitForNext(Activity activity) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started after " + activity.getClass().getSimpleName());
    }

    @Test
    public void firstRunShowsGuideThenMainAfterwards() throws Exception {
        Intent guide = launch();
        assertEquals(GalleryGuideActivity.class.getName(), guide.getComponent().getClassName());

        // leaving the guide marks it seen; the next start goes straight to the main screen
        GalleryGuideActivity guideActivity = Robolectric.buildActivity(GalleryGuideActivity.class, guide).setup().get();
        guideActivity.findViewById(com.seltalix.android.R.id.pager_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
