/*
 * Signs in the newmain test user, opens the fans screen, and waits until the fan name the test
 * server holds for that user appears in its window. Only the window is read, so the screen is kept
 * as a plain Activity.
 */
package com.seltalix.android.ui.newmain.dcs;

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
public class FansActivityTest {

    /** My fans page lists the fans the server has for the user. */
    @Test
    public void fansListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(FansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "粉丝甲"));
    }
}
