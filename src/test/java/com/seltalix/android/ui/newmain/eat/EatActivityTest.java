/*
 * Signs in the newmain test user, opens the eat-and-play screen, and waits until a recommended
 * deal's title appears anywhere in its window. Only the presence of the text is checked, not its
 * place in the layout.
 */
package com.seltalix.android.ui.newmain.eat;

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
public class EatActivityTest {

    /** The eat and play page lists its recommended deals. */
    @Test
    public void dealsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(EatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EatActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "双人火锅套餐"));
    }
}
