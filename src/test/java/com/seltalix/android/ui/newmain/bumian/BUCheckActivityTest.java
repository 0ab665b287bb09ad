/*
 * Opens the free-exchange screen for a signed-in user and waits until both the exchange goods and
 * their BU price appear in its window. This checks the screen's path from start to rendered list.
 */
package com.seltalix.android.ui.newmain.bumian;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class BUCheckActivityTest {

    /** The free-exchange page lists the goods BU can be exchanged for, each with its BU. */
    @Test
    public void listsExchangeGoods() throws Exception {
        Await.backend();
        SignedIn.user();
        final BUCheckActivity activity = Robolectric.buildActivity(BUCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BUCheckActivity.class)).setup().get();
        // Both strings must be present in the same poll, so a list that is only partly filled does
        // not pass.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "双人火锅套餐")
                && SignedIn.shows(activity.getWindow().getDecorView(), "5BU"));
    }
}
