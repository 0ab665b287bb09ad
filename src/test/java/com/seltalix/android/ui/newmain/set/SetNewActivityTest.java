/*
 * Checks the log-out flow of the settings screen. A token and user name are stored before the
 * screen is built, then the log-out view is tapped and its confirmation dialog answered, first
 * with the cancel choice and then with the confirm choice. Dialog buttons are found by their
 * visible text through a depth-first search of the dialog's decor view, since the test has no ids
 * for them. After confirming, the test polls for the next started activity, expects the login
 * screen, and expects the stored token to be empty.
 */
package com.seltalix.android.ui.newmain.set;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.home.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetNewActivityTest {
    /**
     * Rebuilt by setUp before each test, so every test starts from a freshly set-up screen with
     * the same stored login.
     */
    private SetNewActivity settings;

    @Before
    public void setUp() {
        Await.backend();
        // Storing t1 here lets the cancel branch assert that the token is still exactly t1
        // afterwards.
        SPUtils.saveToApp("token", "t1");
        SPUtils.saveToApp("userName", "13800001234");
        // as MineNewFragment opens it
        settings = Robolectric.buildActivity(SetNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetNewActivity.class)).setup().get();
    }

    /**
     * Depth-first search that returns the first view, in child order, that is a TextView whose
     * text equals text exactly. It returns null when nothing matches, which makes
     * tapInLatestDialog throw a NullPointerException rather than fail an assertion.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Acts only on the most recently shown dialog, so it must be called right after the click that
     * opened the dialog.
     */
    private void tapInLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        settings.findViewById(R.id.tui).performClick();
        // Answering with the cancel text must leave the stored token untouched, which the next
        // assertion checks.
        tapInLatestDialog("我点错了");
        assertEquals("t1", SPDBService.getLoginToken());

        settings.findViewById(R.id.tui).performClick();
        tapInLatestDialog("确定");
        final Intent[] next = new Intent[1];
        // The one-cell array lets the lambda keep the intent it polled, because a local captured
        // by a lambda must be effectively final.
        Await.waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LoginCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SPDBService.getLoginToken().isEmpty());
    }
}
