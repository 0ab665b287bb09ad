/*
 * Opens the star-shop detail screen for merchant 1001, passed as the merchantId extra, and waits
 * until the shop's name and its opening-hours line both render.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class BuShopDetailActivityTest {

    /** The BU star shop opened by its id shows its name and opening hours. */
    @Test
    public void showsShop() throws Exception {
        Await.backend();
        SignedIn.user();
        final BuShopDetailActivity activity = Robolectric.buildActivity(BuShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuShopDetailActivity.class).putExtra("merchantId", "1001")).setup().get();
        // The hours line is matched whole, including the two spaces on each side of 至, so any
        // change to its formatting fails the test.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅")
                && SignedIn.shows(activity.getWindow().getDecorView(), "营业时间:10:00  至  22:00"));
    }
}
