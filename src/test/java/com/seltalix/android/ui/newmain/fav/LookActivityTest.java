/*
 * Records that the signed-in user opened goods 502, then checks that the history screen lists that
 * goods title and not a goods the user never opened.
 */
package com.seltalix.android.ui.newmain.fav;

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

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LookActivityTest {

    /** The history page lists the goods the user opened, and no other. */
    @Test
    public void openedGoodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        NewmainUser.openGoods("502");

        final Activity screen = Robolectric.buildActivity(LookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "芒果千层"));
        // This is asserted right after the wanted title appears, so it only proves the other title
        // is absent at that moment.
        assertFalse(SignedIn.shows(screen.getWindow().getDecorView(), "国产旗舰手机"));
    }
}
