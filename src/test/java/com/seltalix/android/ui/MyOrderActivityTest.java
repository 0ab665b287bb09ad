/*
 * Checks that an order placed through SignedIn.order shows in MyOrderActivity. setUp starts the
 * backend and signs in before each test, so the order is placed for the signed-in USER_ID.
 */
package com.seltalix.android.ui;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** An order placed with a merchant shows in my orders with its amount, still unpaid (the pay stand-ins pay nothing). */
    @Test
    public void placedOrderShowsUnpaid() throws Exception {
        // Merchant 1001 and amount 25.00, which is the amount the row must show.
        SignedIn.order("1001", "25.00");

        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        // the unpaid row offers to pay, for the amount ordered
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅")
                && SignedIn.shows(activity.getWindow().getDecorView(), "去支付") && SignedIn.shows(activity.getWindow().getDecorView(), "25.00"));
    }
}
