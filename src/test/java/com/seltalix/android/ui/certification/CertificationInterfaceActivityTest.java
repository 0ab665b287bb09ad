/*
 * Checks the verification-state screen that is opened straight from its manifest entry. An
 * unverified user is forwarded to the verification form, and the failed state's 重新认证 button opens
 * the same form. A signed-out user is first sent to log in and is then checked again when the
 * screen restarts. In each case the test reads the next started intent that Robolectric recorded.
 */
package com.seltalix.android.ui.certification;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.LoginCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationInterfaceActivityTest {

    /** With no verification on record, the state check sends the user to the verification form. */
    @Test
    public void unverifiedUserIsSentToTheForm() throws Exception {
        Await.backend();
        SignedIn.user("13700003333"); // a first sign-in: the SMS code and a new password
        SignedIn.user("13700003333"); // signing in again with the password hands on the user id this screen reads
        final Intent[] next = new Intent[1];
        // an orphan screen: opened by its manifest entry
        final CertificationInterfaceActivity check = Robolectric.buildActivity(CertificationInterfaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationInterfaceActivity.class)).setup().get();
        // The forward happens after a backend answer, so the started intent is polled into a
        // one-slot array.
        Await.waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(CertificationActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The failed state offers 重新认证, which opens the verification form. */
    @Test
    public void failedStateRetriesTheForm() {
        // This test neither starts the backend nor signs in; the "fail_validate" extra alone puts
        // the screen in its failed state.
        CertificationInterfaceActivity failed = Robolectric.buildActivity(CertificationInterfaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationInterfaceActivity.class).putExtra("value", "fail_validate")).setup().get();
        failed.findViewById(R.id.shiming_again).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened signed out, the screen sends the user to log in and checks the state once he is back. */
    @Test
    public void signedOutUserIsCheckedAfterLogin() throws Exception {
        Await.backend();
        ActivityController<CertificationInterfaceActivity> controller = Robolectric.buildActivity(CertificationInterfaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationInterfaceActivity.class)).setup();
        final CertificationInterfaceActivity check = controller.get();
        // With no one signed in, the first start goes to LoginCodeActivity at once, with no wait.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        // The screen is stopped so that the restart below runs the same path as coming back from
        // the login screen.
        controller.pause().stop();
        SignedIn.user("13700004444");
        // Signed in twice for the same reason as in the first test: the second sign-in is the one
        // that hands on the user id.
        SignedIn.user("13700004444");
        // Restarting and resuming after sign-in triggers the state check, which leads to the form
        // just as it does for an unverified user.
        controller.restart().resume();
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(CertificationActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
