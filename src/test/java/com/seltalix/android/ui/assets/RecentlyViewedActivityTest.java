/*
 * Checks that opening a merchant's detail page records it in the recently viewed list. The detail
 * screen is built for merchant 1001, and the list screen is opened only after the merchant's name
 * appears.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.shop.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class RecentlyViewedActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** A merchant whose page was opened is listed among the recently viewed merchants. */
    @Test
    public void viewedMerchantIsListed() throws Exception {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("merchantId", "1001");
        final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        // Waiting for the merchant name makes sure the detail page has finished loading before the
        // recently viewed screen is built.
        Await.waitFor(() -> SignedIn.shows(detail.getWindow().getDecorView(), "湖畔火锅"));

        final RecentlyViewedActivity viewed = Robolectric.buildActivity(RecentlyViewedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentlyViewedActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(viewed.getWindow().getDecorView(), "湖畔火锅"));
    }
}
