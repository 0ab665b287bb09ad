/*
 * Opens the 9.9 page for a signed-in user and waits until one of the goods the backend serves
 * appears somewhere in the window's view tree. The user is signed in before the screen is built,
 * so the page loads its list as that user.
 */
package com.seltalix.android.ui.newmain.ninePointNine;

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
public class NinePointNineActivityTest {

    /** The 9.9 page lists its recommended goods. */
    @Test
    public void goodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(NinePointNineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NinePointNineActivity.class)).setup().get();
        // The search covers the whole decor view, so the test passes wherever the page places the
        // name, once the asynchronous load fills it in.
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "双人火锅套餐"));
    }
}
