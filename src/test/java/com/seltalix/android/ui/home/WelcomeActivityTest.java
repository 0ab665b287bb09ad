/*
 * Robolectric tests of the app's start-up path from the manifest launcher: privacy agreement,
 * first-run guide and gesture lock. SignedIn helpers accept the agreement and wait for the screen
 * the welcome ad hands on to. launch resolves the launcher intent, checks that it names
 * WelcomeActivity, builds it and returns the next intent. tearDown waits until the OkGo client has
 * no calls in flight and drains the main looper, so answers to one test's requests cannot land in
 * the next test.
 */
package com.seltalix.android.ui.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.seltalix.android.R;
import com.seltalix.android.common.gesture.SettingGestureActivity;
import com.seltalix.android.common.gesture.SettingGestureActivityTest;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.set.SaveTwoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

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

    /** The gesture screen's profile request answers on the main looper: it lands in this test, not in the next one. */
    @After
    public void tearDown() throws Exception {
        // Polls the dispatcher of OkGo's shared OkHttp client until its running call count reaches
        // zero; the idle after it then runs the callbacks those calls posted.
        Await.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher and waits until the welcome ad reports its end and the next screen is started. */
    private Intent launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // SignedIn.next(null) waits for the welcome screen to start its next activity and returns
        // that intent.
        return SignedIn.next(null);
    }

    @Test
    public void firstRunAsksAgreementShowsGuideThenMainAfterwards() throws Exception {
        Intent guide = SignedIn.agree();
        // On a first run, accepting the agreement leads to the guide.
        assertEquals(GalleryGuideActivity.class.getName(), guide.getComponent().getClassName());

        // leaving the guide marks it seen; the next start asks nothing and goes straight to the main screen
        GalleryGuideActivity guideActivity = Robolectric.buildActivity(GalleryGuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.pager_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        // Skipping the guide stores isFirstIn false in first_pref. The read defaults to true, so a
        // missing key fails this check.
        assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

        // With the agreement stored and the guide seen, a second launch goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Disagreeing leaves the app without setting it up. */
    @Test
    public void disagreeingLeaves() {
        // Built with no intent, the welcome screen shows the privacy prompt dialog.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The prompt's left button is the choice the test treats as disagreeing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_left).performClick();

        assertTrue(welcome.isFinishing());
        // The privacy flag is never saved, so the read returns the default it was given.
        assertEquals("", SPUtils.getFromApp(Constant.PRIVACY_PROTOCOL_SHOW, ""));
        // No receiver for the time-tick broadcast is registered, which shows the app's setup did
        // not run.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }

    /** A signed-in user who set a gesture under 安全管理 is asked it on the next start; the right one opens the main screen. */
    @Test
    public void nextStartAsksTheGestureSet() throws Exception {
        GalleryGuideActivity guide = Robolectric.buildActivity(GalleryGuideActivity.class, SignedIn.agree()).setup().get();
        guide.findViewById(R.id.pager_skip).performClick();
        // Drops the MainActivity start queued by the guide, so only the gesture flow's intents
        // remain to be read.
        shadowOf(app).clearNextStartedActivities();
        // The gesture is set for a signed-in account.
        SignedIn.user();
        SaveTwoActivity safety = Robolectric.buildActivity(SaveTwoActivity.class, new Intent(app, SaveTwoActivity.class)).setup().get();
        safety.findViewById(R.id.rel_gesture).performClick();
        SettingGestureActivity set = Robolectric.buildActivity(SettingGestureActivity.class, shadowOf(safety).getNextStartedActivity()).setup().get();
        // Drawing the same four-point pattern twice sets it: the second draw confirms the first.
        SettingGestureActivityTest.draw(set, 0, 1, 2, 5);
        SettingGestureActivityTest.draw(set, 0, 1, 2, 5);
        // Drops whatever the gesture screen started after saving, so the launch below reads only
        // the welcome screen's hand-off.
        shadowOf(app).clearNextStartedActivities();

        Intent unlock = launch();
        assertEquals(SettingGestureActivity.class.getName(), unlock.getComponent().getClassName());
        // type "1" opens the gesture screen to check an existing pattern rather than set one.
        assertEquals("1", unlock.getStringExtra("type"));
        SettingGestureActivity verify = Robolectric.buildActivity(SettingGestureActivity.class, unlock).setup().get();
        SettingGestureActivityTest.draw(verify, 0, 1, 2, 5);
        // idleFor advances the main looper by two seconds so that a delayed start after the
        // correct draw can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
