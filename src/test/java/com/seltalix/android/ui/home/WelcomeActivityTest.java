package com.seltalix.android.ui.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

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
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        return SignedIn.next(null);
    }

    @Test
    public void firstRunAsksAgreementShowsGuideThenMainAfterwards() throws Exception {
        Intent guide = SignedIn.agree();
        assertEquals(GalleryGuideActivity.class.getName(), guide.getComponent().getClassName());

        // leaving the guide marks it seen; the next start asks nothing and goes straight to the main screen
        GalleryGuideActivity guideActivity = Robolectric.buildActivity(GalleryGuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.pager_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Disagreeing leaves the app without setting it up. */
    @Test
    public void disagreeingLeaves() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_left).performClick();

        assertTrue(welcome.isFinishing());
        assertEquals("", SPUtils.getFromApp(Constant.PRIVACY_PROTOCOL_SHOW, ""));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }
}
