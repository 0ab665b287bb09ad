/*
 * Opens the recall page for a signed-in user and waits until a friend's name from the backend
 * appears anywhere in the window's view tree. Signing in comes before the screen is built, so the
 * page loads its list as that user.
 */
package com.seltalix.android.ui.newmain.recall;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class RecallActivityTest {

    /** The recall page lists the inactive friends to call back. */
    @Test
    public void friendsToRecallListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(RecallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecallActivity.class)).setup().get();
        // The search covers the whole decor view, so the test passes regardless of which list or
        // row displays the name.
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "老朋友"));
    }
}
