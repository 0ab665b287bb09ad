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

@RunWith(RobolectricTestRunner.class)
public class LookActivityTest {

    /** The history page lists the goods the user looked at. */
    @Test
    public void viewedGoodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(LookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "双人火锅套餐"));
    }
}
