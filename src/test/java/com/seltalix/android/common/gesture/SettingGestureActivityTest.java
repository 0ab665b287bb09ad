/*
 * Drives the gesture password screen with synthesized touches. open() starts the screen through
 * SettingGestureActivity.start from a bare host and builds it from the recorded intent, so the
 * type extra is exactly what the app sends; these tests use "4" for setting and "1" for verifying.
 * draw() sends a down, a move per further point and a final up through cell centres of the Drawl
 * pad, and info() reads the status line. The saved gesture lives in the "GUE_PWD" preferences as
 * the joined point indexes, and the has-gesture flag is keyed by the phone number stored as
 * userName in setUp.
 */
package com.seltalix.android.common.gesture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingGestureActivityTest {
    private static final String PHONE = "13800000000";
    private Application app;

    @Before
    public void setUp() {
        Await.backend();
        app = RuntimeEnvironment.getApplication();
        // The per-account flag key is built from this userName, which is why the set test reads
        // PHONE + "haveGestture".
        SPUtils.saveToApp("userName", PHONE);
    }

    /** The screen's profile request answers on the main looper: it lands in this test, not in the next one. */
    @After
    public void tearDown() throws Exception {
        Await.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the way the app does (SettingGestureActivity.start) for the given type. */
    private SettingGestureActivity open(String type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingGestureActivity.start(host, type);
        // The intent is taken from what start() launched, not built here, so any extras start()
        // adds are kept.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingGestureActivity activity = Robolectric.buildActivity(SettingGestureActivity.class, intent).setup().get();
        // Idling runs the work the screen posted during setup before the first touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws through the given pad points (0-8, row by row) on the screen's gesture pad. */
    public static void draw(SettingGestureActivity activity, int... points) {
        // The pad is the first child of gesture_layout's first child; this depends on that exact
        // layout nesting.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_layout)).getChildAt(0);
        Drawl pad = (Drawl) content.getChildAt(0);
        // The pad is a 3x3 grid, so a cell is a third of the width; the width is used for y as
        // well, treating the cells as square.
        float cell = pad.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Point p sits at column p % 3 and row p / 3 and is hit at the cell centre: on a
            // 300-pixel pad, point 5 is column 2, row 1, so x = 250 and y = 150.
            float x = (points[i] % 3 + 0.5f) * cell, y = (points[i] / 3 + 0.5f) * cell;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            // An up at the last point ends the stroke; without it the pad would not report the
            // gesture.
            if (i == points.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static String info(SettingGestureActivity activity) {
        return ((TextView) activity.findViewById(R.id.gesture_showInfo)).getText().toString();
    }

    /** Setting: the gesture drawn twice alike is saved and the account is marked as having one. */
    @Test
    public void setGestureTwiceSavesIt() {
        SettingGestureActivity activity = open("4");
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 5);
        // Points 0, 1, 2, 5 are stored as "0125" once both drawings match.
        assertEquals("0125", app.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE).getString("GUE_PWD", ""));
        assertEquals("1", SPUtils.getFromApp(PHONE + "haveGestture", ""));
        // After a successful save the screen closes itself.
        assertTrue(activity.isFinishing());
    }

    /** Setting: two different gestures are not saved. */
    @Test
    public void setGestureMismatchIsRejected() {
        SettingGestureActivity activity = open("4");
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 3, 6, 7);
        assertEquals("两次输入不一致，重新输入", info(activity));
        // After a mismatch nothing is written, so the preference still reads its default "".
        assertEquals("", app.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE).getString("GUE_PWD", ""));
    }

    /** Verifying: a wrong gesture counts down the attempts, a short one is refused, the right one opens the main screen. */
    @Test
    public void verifyGesture() {
        // commit writes synchronously, so the screen finds "0125" when it opens.
        app.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE).edit().putString("GUE_PWD", "0125").commit();
        SettingGestureActivity activity = open("1");
        draw(activity, 0, 3, 6, 7);
        // One miss is reported with four attempts left.
        assertEquals("手势密码错误还有4次尝试机会", info(activity));
        draw(activity, 0, 1, 2);
        // Three points are below the four-point minimum and are refused with their own message.
        assertEquals("手势密码不能少于4个点", info(activity));
        draw(activity, 0, 1, 2, 5);
        // Advancing the clock two seconds runs the delayed start of the main screen; without it no
        // activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
