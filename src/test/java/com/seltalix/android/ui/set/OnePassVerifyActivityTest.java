/*
 * Drives the one-pass activation screen under Robolectric against the test backend: each test
 * signs in a fresh user, opens the screen the way its launcher does, and then checks one of two
 * outcomes, either the failure toast when no carrier token arrives or the hand-off to the failure
 * screen when the user has no activations left.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BU activation by carrier one-pass (the SDK stand-in has no carrier, so a token never comes). */
@RunWith(RobolectricTestRunner.class)
public class OnePassVerifyActivityTest {
    /**
     * The signed-in user's record as a mutable map; a test changes fields such as onePassCount
     * before opening the screen, and the expected outcome depends on the screen reading the
     * changed value when it opens.
     */
    private Map<String, String> user;

    @Before
    public void setUp() {
        // Readies the test backend before the user is created, the order every test in these files
        // keeps.
        Await.backend();
        user = SignedIn.newUser("13600007531"); // its activations not yet used
    }

    private static OnePassVerifyActivity open() {
        // as LifeActivity opens it (OnePassVerifyActivity.start)
        return Robolectric.buildActivity(OnePassVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnePassVerifyActivity.class)).setup().get();
    }

    @Test
    public void activationWithoutACarrierTokenFails() throws Exception {
        OnePassVerifyActivity screen = open();
        // Submitting at once, with no token, must show the failure toast before this line returns,
        // since the toast is read without any wait.
        screen.findViewById(R.id.txt_submit).performClick();
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noActivationsLeftShowsTheFailureScreen() throws Exception {
        // Set before open() so the screen's first load already sees zero activations left.
        user.put("onePassCount", "0");
        final OnePassVerifyActivity screen = open();
        final Intent[] next = new Intent[1];
        // The redirect follows an asynchronous answer, so the next started activity is polled; the
        // one-slot array holds it because a lambda can only capture effectively final locals.
        Await.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(OnePassFailedActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Building the failure screen from the intent actually sent checks that it renders the
        // remaining count of 0 through that hand-off.
        OnePassFailedActivity failed = Robolectric.buildActivity(OnePassFailedActivity.class, next[0]).setup().get();
        assertTrue(((TextView) failed.findViewById(R.id.txt_onepass_num)).getText().toString().contains("0"));
    }
}
